public final class CompositeLayerB extends BaseLayer {

  public void paintLayers(NodeVisitor displayList, int x, int y, int depth, NodeState sequence, Transform2D transform, boolean condition, Updater style, long time, ChildList changes, NodeState sequence2) {
    super.paintLayers(displayList, x, y, depth, sequence, transform, condition, style, time, changes, sequence2);
    handleSource.paint(displayList, x, y, depth, sequence, transform, condition, style, time, changes, sequence2);
    pointerSource.paint(displayList, x, y, depth, sequence, transform, condition, style, time, changes, sequence2);
    refSource.paint(displayList, x, y, depth, sequence, transform, condition, style, time, changes, sequence2);
  }

  public boolean refresh(int index, Node node) {
    switch (node.getSlot()) {
    case 0:
      outputA.setIndexes(inputA.getIndexes());
      break;

    case 1:
      outputD.setIndexes(inputB.getIndexes());
      break;

    case 2:
      outputE.setIndexes(inputC.getIndexes());
      break;

    default:
      break;
    }
    if (super.owner != null) {
      super.owner.invalidate();
    }

    return true;
  }

  public final ItemIdList inputA = new ItemIdList(this, -1, 0, -1, null);

  public final ItemIdList inputB = new ItemIdList(this, -1, 1, -1, null);

  public final ItemIdList inputC = new ItemIdList(this, -1, 2, -1, null);

  public final HandleEntry handleSource = new HandleEntry(this, 0, 3, 0, null);

  public final PointerEntry pointerSource = new PointerEntry(this, 1, 4, 1, null);

  public final RefEntry refSource = new RefEntry(this, 2, 5, 2, null);

  public final ItemIdList outputA = new ItemIdList(this, 3, -1, -1, null);

  public final BooleanField outputB = new BooleanField(this, 4, -1, -1, null);

  public final BooleanField outputC = new BooleanField(this, 5, -1, -1, null);

  public final ItemIdList outputD = new ItemIdList(this, 6, -1, -1, null);

  public final ItemIdList outputE = new ItemIdList(this, 7, -1, -1, null);
}
