/**
 * Container node of type 89 with a single field, null by default.
 */
public class Template89 extends ContainerNode {

  private static final Value[] defaultValues = {
    null,
  };

  public Template89() {
    super(89, defaultValues);
  }

}
