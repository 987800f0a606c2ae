/**
 * Template 13 for a ContainerNode, with one default, the pair (-1, -1).
 */
public class Template13 extends ContainerNode {
  private static final Value[] defaults = {
    new PairFloatRecord(-1.0f, -1.0f)
  };

  public Template13() {
    super(13, defaults);
  }
}
