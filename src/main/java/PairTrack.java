public class PairTrack extends ContainerNode {
  private static final Value[] defaults = {
    null,
    null,
    null
  };

  public PairTrack() {
    super(2, defaults);
  }

  public PairTrack(ContainerNode value) {
    super(2, defaults);
    children[1] = value;
    if (value != null) {
      value.setParent(this, 25);
    }
  }
}
