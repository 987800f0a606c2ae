public class DualTrack extends ContainerNode {
  private static final Value[] defaults = {
    null,
    null
  };

  public DualTrack() {
    super(80, defaults);
  }

  public DualTrack(ContainerNode base, ContainerNode sub) {
    super(80, defaults);
    children[0] = base;
    children[1] = sub;
    if (base != null) {
      base.setParent(this, 2);
    }
    if (sub != null) {
      sub.setParent(this, 18);
    }
  }
}
