/**
 * Template 115 for a ContainerNode: true, an empty string, then two nulls.
 */
public class Template115 extends ContainerNode {

  private static final Value[] defaultValues = {
    new FlagValue(true), new StringRecord(""), null, null,
  };

  public Template115() {
    super(115, defaultValues);
  }

}
