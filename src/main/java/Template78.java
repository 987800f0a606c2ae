/**
 * Container node of type 78 with four fields, all null by default.
 */
public class Template78 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, null,
  };

  public Template78() {
    super(78, defaultValues);
  }

}
