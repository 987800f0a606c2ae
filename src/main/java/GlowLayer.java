public final class GlowLayer extends BaseLayer {

  public boolean refresh(int index, Node node) {
    if (super.owner != null) {
      super.owner.invalidate();
    }

    return true;
  }

  public int checkInput(Node node, Target target, Value value) {
    boolean accepted = true;

    switch (node.getInIndex()) {
    default:
      break;

    case 0:
      if ((target == null || !radius.rejects(target)) && (value == null || !radius.rejectsValue(value))) {
        accepted = true;
      } else {
        accepted = false;
      }
      break;
    }

    return accepted ? 1 : 0;
  }

  public final FloatPort radius = new FloatPort(this, 0, 0, 0, null, 1.0F);
}
