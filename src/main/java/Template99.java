/**
 * Container node of type 99: a null field and an empty string record.
 */
public class Template99 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, new StringRecord(""),
  };

  public Template99() {
    super(99, defaultValues);
  }

}
