/**
 * 2D line-set node whose traverse visits the node itself, then its colour and coordinate children.
 * refresh copies the input-only set lists (in indexes 0 and 1) into the stored index lists and
 * invalidates the owner.
 */
public final class IndexedLineSet2DNode extends GeometryNode {

  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, TimeMapping transform, boolean visible, Updater updater, long time, GroupingNode parent, NodeState parentState) {
    super.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    color.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    coord.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
  }

  /**
   * Any other in index, such as the children at 2 and 3, copies nothing but still invalidates; the
   * method always returns true.
   */
  public boolean refresh(int kind, NodeField field) {
    switch (field.getInIndex()) {
    case 0:
      colorIndex.setIndexes(setColorIndex.getIndexes());
      break;

    case 1:
      coordIndex.setIndexes(setCoordIndex.getIndexes());
      break;

    default:
      break;
    }
    if (super.owner != null) {
      super.owner.invalidate();
    }

    return true;
  }

  /**
   * With a def and out index of -1, these lists only take input.
   */
  public final IntList setColorIndex = new IntList(this, -1, 0, -1, null);

  public final IntList setCoordIndex = new IntList(this, -1, 1, -1, null);

  public final ColorNodeEntry color = new ColorNodeEntry(this, 0, 2, 0, null);

  public final CoordinateNodeEntry coord = new CoordinateNodeEntry(this, 1, 3, 1, null);

  public final IntList colorIndex = new IntList(this, 2, -1, -1, null);

  public final BooleanField colorPerVertex = new BooleanField(this, 3, -1, -1, null);

  public final IntList coordIndex = new IntList(this, 4, -1, -1, null);
}
