public class LinkedTrack extends ContainerNode {
  private static final Value[] defaults = {
    new FloatRecord(1.0f),
    new PairFloatRecord(0.0f, 0.0f),
    null, // source node
    new FlagValue(true)
  };

  public LinkedTrack() {
    super(82, defaults);
  }

  public LinkedTrack(ContainerNode source) {
    super(82, defaults);
    children[2] = source;
    if (source != null) {
      source.setParent(this, 3);
    }
  }
}
