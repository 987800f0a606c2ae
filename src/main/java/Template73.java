/**
 * Template 73 for a ContainerNode with four null defaults.
 */
public class Template73 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, null,
  };

  public Template73() {
    super(73, defaultValues);
  }

}
