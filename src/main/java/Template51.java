/**
 * Template 51 for a ContainerNode with a single null default.
 */
public class Template51 extends ContainerNode {

  private static final Value[] defaultValues = {
    null,
  };

  public Template51() {
    super(51, defaultValues);
  }

}
