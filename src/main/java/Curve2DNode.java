/**
 * Geometry node for a 2D curve built from a coordinate node, a non-negative fineness with default
 * 0.5, and an integer type list. A refresh marks the owner invalid, and only input index 1, the
 * fineness, is checked. Traversal covers the node itself and then its point entry.
 */
public final class Curve2DNode extends GeometryNode {

  public boolean refresh(int kind, NodeField field) {
    if (super.owner != null) {
      super.owner.invalidate();
    }

    return true;
  }

  public int checkInput(NodeField field, Target source, Value value) {
    boolean accepted = true;

    switch (field.getInIndex()) {
    default:
      break;

    case 1:
      // A null source or value skips its half of the check, and any rejection makes the result 0.
      if ((source == null || !fineness.rejects(source)) && (value == null || !fineness.rejectsValue(value))) {
        accepted = true;
      } else {
        accepted = false;
      }
      break;
    }

    return accepted ? 1 : 0;
  }

  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, TimeMapping transform, boolean visible, Updater updater, long time, GroupingNode parent, NodeState parentState) {
    super.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    // Runs after the node's own traversal with the same arguments, so the point entry is visited
    // in the same state and time.
    point.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
  }

  public final CoordinateNodeEntry point = new CoordinateNodeEntry(this, 0, 0, 0, null);

  public final NonNegativeFloatItem fineness = new NonNegativeFloatItem(this, 1, 1, 1, null, 0.5F);

  public final IntList type = new IntList(this, 2, 2, 2, null);
}
