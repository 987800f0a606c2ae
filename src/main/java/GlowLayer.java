public final class GlowLayer extends BaseLayer {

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
      if ((target == null || !glowStyle.accepts(target)) && (value == null || !glowStyle.acceptsValue(value))) {
        flag = true;
      } else {
        flag = false;
      }
      break;
    }

    return flag ? 1 : 0;
  }

  public final FloatPort glowStyle = new FloatPort(this, 0, 0, 0, null, 1.0F);
}
