/**
 * Geometry node with a color entry and a coord entry. Traversal runs the base traversal, then
 * color, then coord, all with the same arguments. Any field change invalidates the owner when
 * there is one, and refresh returns true whichever field changed.
 */
public final class PointSet2DNode extends GeometryNode {

  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, TimeMapping transform, boolean visible, Updater updater, long time, GroupingNode parent, NodeState parentState) {
    super.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    color.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    coord.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
  }

  public boolean refresh(int kind, NodeField field) {
    if (super.owner != null) {
      super.owner.invalidate();
    }

    return true;
  }

  public final ColorNodeEntry color = new ColorNodeEntry(this, 0, 0, 0, null);

  public final CoordinateNodeEntry coord = new CoordinateNodeEntry(this, 1, 1, 1, null);
}
