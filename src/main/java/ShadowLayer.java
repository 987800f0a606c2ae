public final class ShadowLayer extends BaseLayer {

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

    case 0:
      if ((target == null || !shadowStyle.accepts(target)) && (value == null || !shadowStyle.acceptsValue(value))) {
        flag = true;
      } else {
        flag = false;
      }
      break;
    }

    return flag ? 1 : 0;
  }

  public final VectorPort shadowStyle = new VectorPort(this, 0, 0, 0, null, new Vector2(-1F, -1F));
}
