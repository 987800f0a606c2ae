public final class CompositeLayerC extends BaseLayer {

  public void paintLayers(DisplayList displayList, int x, int y, int depth, Sequence sequence, Transform transform, boolean clip, Style style, long time, ChangeSet changes, Sequence sequence2) {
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

  public final IndexPort inputA = new IndexPort(this, -1, 0, -1, null);

  public final IndexPort inputB = new IndexPort(this, -1, 1, -1, null);

  public final HandlePort handleSource = new HandlePort(this, 0, 2, 0, null);

  public final PointerPort pointerSource = new PointerPort(this, 1, 3, 1, null);

  public final IndexPort outputA = new IndexPort(this, 2, -1, -1, null);

  public final BasicPort outputB = new BasicPort(this, 3, -1, -1, null);

  public final IndexPort outputC = new IndexPort(this, 4, -1, -1, null);
}
