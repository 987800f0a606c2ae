public class SingleTrack extends ContainerNode {
  private static final Value[] defaults = {
    new PairFloatRecord(-1.0f, -1.0f)
  };

  public SingleTrack() {
    super(13, defaults);
  }
}
