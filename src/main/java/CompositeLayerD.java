public final class CompositeLayerD extends BaseLayer {

  public void paintLayers(DisplayList displayList, int x, int y, int depth, Sequence sequence, Transform transform, boolean clip, Style style, long time, ChangeSet changes, Sequence sequence2) {
    super.paintLayers(displayList, x, y, depth, sequence, transform, clip, style, time, changes, sequence2);
    handleSource.paint(displayList, x, y, depth, sequence, transform, clip, style, time, changes, sequence2);
    pointerSource.paint(displayList, x, y, depth, sequence, transform, clip, style, time, changes, sequence2);
  }

  public boolean refresh(int index, Node node) {
    if (super.owner != null) {
      super.owner.invalidate();
    }

    return true;
  }

  public final HandlePort handleSource = new HandlePort(this, 0, 0, 0, null);

  public final PointerPort pointerSource = new PointerPort(this, 1, 1, 1, null);
}
