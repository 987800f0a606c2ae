public final class CompositeLayerA extends BaseLayer {

  public boolean refresh(int index, Node node) {
    if (super.owner != null) {
      super.owner.invalidate();
    }

    return true;
  }

  public int checkInput(Node node, Target target, Value value) {
    boolean flag = true;

    switch (node.getSlot()) {
    default:
      break;

    case 1:
      if ((target == null || !layerB.accepts(target)) && (value == null || !layerB.acceptsValue(value))) {
        flag = true;
      } else {
        flag = false;
      }
      break;
    }

    return flag ? 1 : 0;
  }

  public void paintLayers(NodeVisitor displayList, int x, int y, int depth, NodeState sequence, Transform2D transform, boolean clip, Updater style, long time, ChildList changes, NodeState sequence2) {
    super.paintLayers(displayList, x, y, depth, sequence, transform, clip, style, time, changes, sequence2);
    layerA.paint(displayList, x, y, depth, sequence, transform, clip, style, time, changes, sequence2);
  }

  public final PointerEntry layerA = new PointerEntry(this, 0, 0, 0, null);

  public final FloatPort layerB = new FloatPort(this, 1, 1, 1, null, 0.5F);

  public final ItemIdList layerC = new ItemIdList(this, 2, 2, 2, null);
}
