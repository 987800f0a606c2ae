/**
 * Template 71 for a ContainerNode with two null defaults.
 */
public class Template71 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null,
  };

  public Template71() {
    super(71, defaultValues);
  }

}
