public final class CompositeLayerC extends BaseLayer {

  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, Transform2D transform, boolean visible, Updater updater, long time, ChildList parent, NodeState parentState) {
    super.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    color.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    coord.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
  }

  public boolean refresh(int kind, Node field) {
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

  public final ItemIdList setColorIndex = new ItemIdList(this, -1, 0, -1, null);

  public final ItemIdList setCoordIndex = new ItemIdList(this, -1, 1, -1, null);

  public final HandleEntry color = new HandleEntry(this, 0, 2, 0, null);

  public final PointerEntry coord = new PointerEntry(this, 1, 3, 1, null);

  public final ItemIdList colorIndex = new ItemIdList(this, 2, -1, -1, null);

  public final BooleanField colorPerVertex = new BooleanField(this, 3, -1, -1, null);

  public final ItemIdList coordIndex = new ItemIdList(this, 4, -1, -1, null);
}
