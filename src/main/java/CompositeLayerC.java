public final class CompositeLayerC extends BaseLayer {

  public void paintLayers(NodeVisitor displayList, int x, int y, int depth, NodeState sequence, Transform2D transform, boolean clip, Updater style, long time, ChildList changes, NodeState sequence2) {
    super.paintLayers(displayList, x, y, depth, sequence, transform, clip, style, time, changes, sequence2);
    handleSource.paint(displayList, x, y, depth, sequence, transform, clip, style, time, changes, sequence2);
    pointerSource.paint(displayList, x, y, depth, sequence, transform, clip, style, time, changes, sequence2);
  }

  public boolean refresh(int index, Node node) {
    switch (node.getSlot()) {
    case 0:
      outputA.setIndexes(inputA.getIndexes());
      break;

    case 1:
      outputC.setIndexes(inputB.getIndexes());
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

  public final HandleEntry handleSource = new HandleEntry(this, 0, 2, 0, null);

  public final PointerEntry pointerSource = new PointerEntry(this, 1, 3, 1, null);

  public final ItemIdList outputA = new ItemIdList(this, 2, -1, -1, null);

  public final BooleanField outputB = new BooleanField(this, 3, -1, -1, null);

  public final ItemIdList outputC = new ItemIdList(this, 4, -1, -1, null);
}
