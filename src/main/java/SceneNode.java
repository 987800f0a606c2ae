import java.util.Vector;

// A runtime scene node. Its fields register themselves in declaration order,
// which is the order of all the node type's fields.
public abstract class SceneNode {
  // the scene this node belongs to
  protected Scene owner;
  private final Vector fields = new Vector();

  void addField(NodeField field) {
    fields.addElement(field);
  }

  public int getFieldCount() {
    return fields.size();
  }

  public NodeField getField(int index) {
    return (NodeField)fields.elementAt(index);
  }

  public void setOwner(Scene owner) {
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
  public boolean refresh(int kind, NodeField field) {
    return true;
  }

  // 1 when the new value (from a source field or a decoded value) may be taken
  public int checkInput(NodeField field, Target source, Value value) {
    return 1;
  }

  void fieldChanged(NodeField field) {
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
  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, TimeMapping transform, boolean visible, Updater updater, long time, GroupingNode parent, NodeState parentState) {
  }
}
