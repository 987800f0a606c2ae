import java.util.Vector;

// A runtime scene node. Its fields register themselves in declaration order,
// which is the order of all the node type's fields.
public abstract class Scope {
  // the scene this node belongs to
  protected Handler owner;
  private final Vector fields = new Vector();

  void addField(Node field) {
    fields.addElement(field);
  }

  public int getFieldCount() {
    return fields.size();
  }

  public Node getField(int index) {
    return (Node)fields.elementAt(index);
  }

  public void setOwner(Handler owner) {
    this.owner = owner;
  }

  // values in all-fields order; null leaves the field at its default
  public void setFields(Value[] values) {
    int n = Math.min(values.length, fields.size());
    for (int i = 0; i < n; i++) {
      if (values[i] != null) {
        getField(i).readFrom(values[i]);
      }
    }
  }

  // the per-field event hook, called after a field of this node changed
  public boolean refresh(int kind, Node field) {
    return true;
  }

  // 1 when the new value (from a source field or a decoded value) may be taken
  public int checkInput(Node field, Target source, Value value) {
    return 1;
  }

  void fieldChanged(Node field) {
    refresh(0, field);
    if (owner != null) {
      owner.fieldChanged(field);
    }
  }

  public void handleLink(LinkEvent event) {
    if (owner != null) {
      owner.handleLink(event);
    }
  }

  // the traversal; nodes that draw or hold children extend it
  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, Transform2D transform, boolean visible, Updater updater, long time, ChildList parent, NodeState parentState) {
  }
}
