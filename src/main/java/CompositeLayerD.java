public final class CompositeLayerD extends BaseLayer {

  public void paintLayers(NodeVisitor displayList, int x, int y, int depth, NodeState sequence, Transform2D transform, boolean clip, Updater style, long time, ChildList changes, NodeState sequence2) {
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

  public final HandleEntry handleSource = new HandleEntry(this, 0, 0, 0, null);

  public final PointerEntry pointerSource = new PointerEntry(this, 1, 1, 1, null);
}
