/**
 * Template 119 for a ContainerNode: all six defaults are null.
 */
public class Template119 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, null, null, null,
  };

  public Template119() {
    super(119, defaultValues);
  }

}
