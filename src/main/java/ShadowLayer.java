public final class ShadowLayer extends BaseLayer {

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
      if ((target == null || !scale.rejects(target)) && (value == null || !scale.rejectsValue(value))) {
        accepted = true;
      } else {
        accepted = false;
      }
      break;
    }

    return accepted ? 1 : 0;
  }

  public final VectorPort scale = new VectorPort(this, 0, 0, 0, null, new Vector2(-1F, -1F));
}
