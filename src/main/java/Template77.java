/**
 * Template 77 for a ContainerNode, with one default, the pair (2, 2).
 */
public class Template77 extends ContainerNode {

  private static final Value[] defaultValues = {
    new PairFloatRecord(2.0f, 2.0f),
  };

  public Template77() {
    super(77, defaultValues);
  }

}
