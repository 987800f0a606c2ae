/**
 * Template 116 for a ContainerNode: seven defaults; the last is a one-element list holding float
 * 0.
 */
public class Template116 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, new StringRecord(""), new FlagValue(false), new FloatRecord(0.0f), new ValueList(new FloatRecord(0.0f)),
  };

  public Template116() {
    super(116, defaultValues);
  }

}
