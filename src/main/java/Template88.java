/**
 * Container node of type 88: three null fields, then a float 0.
 */
public class Template88 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, new FloatRecord(0.0f),
  };

  public Template88() {
    super(88, defaultValues);
  }

}
