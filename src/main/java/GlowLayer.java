public final class GlowLayer extends BaseLayer {

  public boolean refresh(int kind, Node field) {
    if (super.owner != null) {
      super.owner.invalidate();
    }

    return true;
  }

  public int checkInput(Node field, Target source, Value value) {
    boolean accepted = true;

    switch (field.getInIndex()) {
    default:
      break;

    case 0:
      if ((source == null || !radius.rejects(source)) && (value == null || !radius.rejectsValue(value))) {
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
