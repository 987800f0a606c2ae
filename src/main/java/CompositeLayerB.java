public final class CompositeLayerB extends BaseLayer {

  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, Transform2D transform, boolean visible, Updater updater, long time, ChildList parent, NodeState parentState) {
    super.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    color.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    coord.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    texCoord.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
  }

  public boolean refresh(int kind, Node field) {
    switch (field.getInIndex()) {
    case 0:
      colorIndex.setIndexes(setColorIndex.getIndexes());
      break;

    case 1:
      coordIndex.setIndexes(setCoordIndex.getIndexes());
      break;

    case 2:
      texCoordIndex.setIndexes(setTexCoordIndex.getIndexes());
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

  public final ItemIdList setTexCoordIndex = new ItemIdList(this, -1, 2, -1, null);

  public final HandleEntry color = new HandleEntry(this, 0, 3, 0, null);

  public final PointerEntry coord = new PointerEntry(this, 1, 4, 1, null);

  public final RefEntry texCoord = new RefEntry(this, 2, 5, 2, null);

  public final ItemIdList colorIndex = new ItemIdList(this, 3, -1, -1, null);

  public final BooleanField colorPerVertex = new BooleanField(this, 4, -1, -1, null);

  public final BooleanField convex = new BooleanField(this, 5, -1, -1, null);

  public final ItemIdList coordIndex = new ItemIdList(this, 6, -1, -1, null);

  public final ItemIdList texCoordIndex = new ItemIdList(this, 7, -1, -1, null);
}
