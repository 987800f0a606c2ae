/**
 * Template 4 for a ContainerNode: eight defaults, with an empty string first and three nulls last.
 */
public class Template4 extends ContainerNode {

  private static final Value[] defaultValues = {
    new StringRecord(""), new FlagValue(false), new FloatRecord(1.0f), new DoubleRecord(0.0d), new DoubleRecord(0.0d), null, null, null,
  };

  public Template4() {
    super(4, defaultValues);
  }

}
