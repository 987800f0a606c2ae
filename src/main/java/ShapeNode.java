// Runtime node of type 80: a shape (appearance and geometry).
public final class ShapeNode extends SceneNode implements ChildNode {
  public final PlainEntry appearance = new PlainEntry(this, 0, 0, 0, null);
  public final PlainEntry geometry = new PlainEntry(this, 1, 1, 1, null);

  // reports itself to the compositor when the traversal asks for shapes (mask bit 1)
  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, TimeMapping transform, boolean visible, Updater updater, long time, GroupingNode parent, NodeState parentState) {
    super.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    if ((mask & 1) != 0) {
      visitor.visit(this, 1, reason, state, transform, visible, parent, parentState);
    }
  }
}
