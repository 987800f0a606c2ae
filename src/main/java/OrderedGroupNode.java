/*
 * Group node whose children list is walked in list order after the base traversal. addChild binds
 * an entry to children before inserting it at the given position. addChildren and removeChildren
 * carry no def or out index (-1), while children and order carry both.
 */
import java.util.Enumeration;

// Runtime node of type 64: a group whose children are drawn in order; it can be a scene root.
public final class OrderedGroupNode extends GroupingNode implements ChildNode, ChildContainer, SceneRootNode {
  public final ChildNodeList addChildren = new ChildNodeList(this, -1, 0, -1, null);
  public final ChildNodeList removeChildren = new ChildNodeList(this, -1, 1, -1, null);
  public final ChildNodeList children = new ChildNodeList(this, 0, 2, 0, null);
  public final FloatList order = new FloatList(this, 1, 3, 1, null);

  public Enumeration elements() {
    return children.getList().elements();
  }

  public void addChild(int kind, int pos, SingleNodeField child) {
    child.setList(children);
    // setList runs first, so the entry already belongs to children when insertNode places it.
    children.insertNode(kind, pos, (ChildEntry)child);
  }

  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, TimeMapping transform, boolean visible, Updater updater, long time, GroupingNode parent, NodeState parentState) {
    // Children get the same parent and parentState this node received, not this node as their
    // parent.
    super.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    Enumeration e = elements();
    while (e.hasMoreElements()) {
      ((SingleNodeField)e.nextElement()).traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    }
  }
}
