/**
 * Container node of type 82: a float 1, a float pair 0,0, a source slot and a true flag; the
 * second constructor fills the source and makes this node its parent.
 */
public class Template82 extends ContainerNode {
  private static final Value[] defaults = {
    new FloatRecord(1.0f),
    new PairFloatRecord(0.0f, 0.0f),
    null, // source node
    new FlagValue(true)
  };

  public Template82() {
    super(82, defaults);
  }

  public Template82(ContainerNode source) {
    super(82, defaults);
    children[2] = source;
    if (source != null) {
      source.setParent(this, 3);
    }
  }
}
