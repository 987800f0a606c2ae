public class DualTrack extends ContainerNode {
  private static final Value[] defaults = {
    null,
    null
  };

  public DualTrack() {
    super(80, defaults);
  }

  public DualTrack(ContainerNode appearance, ContainerNode geometry) {
    super(80, defaults);
    children[0] = appearance;
    children[1] = geometry;
    if (appearance != null) {
      appearance.setParent(this, 2);
    }
    if (geometry != null) {
      geometry.setParent(this, 18);
    }
  }
}
