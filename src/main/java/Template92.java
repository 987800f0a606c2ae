/**
 * Container node of type 92: a true flag followed by six null fields.
 */
public class Template92 extends ContainerNode {

  private static final Value[] defaultValues = {
    new FlagValue(true), null, null, null, null, null, null,
  };

  public Template92() {
    super(92, defaultValues);
  }

}
