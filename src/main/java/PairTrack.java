public class PairTrack extends ContainerNode {
  private static final Value[] defaults = {
    null,
    null,
    null
  };

  public PairTrack() {
    super(2, defaults);
  }

  public PairTrack(ContainerNode texture) {
    super(2, defaults);
    children[1] = texture;
    if (texture != null) {
      texture.setParent(this, 25);
    }
  }
}
