public final class CompositeLayerB extends BaseLayer {

  public void paintLayers(DisplayList displayList, int x, int y, int depth, Sequence sequence, Transform transform, boolean condition, Style style, long time, ChangeSet changes, Sequence sequence2) {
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

  public final IndexPort inputA = new IndexPort(this, -1, 0, -1, null);

  public final IndexPort inputB = new IndexPort(this, -1, 1, -1, null);

  public final IndexPort inputC = new IndexPort(this, -1, 2, -1, null);

  public final HandlePort handleSource = new HandlePort(this, 0, 3, 0, null);

  public final PointerPort pointerSource = new PointerPort(this, 1, 4, 1, null);

  public final ReferencePort refSource = new ReferencePort(this, 2, 5, 2, null);

  public final IndexPort outputA = new IndexPort(this, 3, -1, -1, null);

  public final BasicPort outputB = new BasicPort(this, 4, -1, -1, null);

  public final BasicPort outputC = new BasicPort(this, 5, -1, -1, null);

  public final IndexPort outputD = new IndexPort(this, 6, -1, -1, null);

  public final IndexPort outputE = new IndexPort(this, 7, -1, -1, null);
}
