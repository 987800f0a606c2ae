/**
 * Template 1 for a ContainerNode: seven defaults, which are false, 1.0, two 0.0 doubles and three
 * nulls.
 */
public class Template1 extends ContainerNode {

  private static final Value[] defaultValues = {
    new FlagValue(false), new FloatRecord(1.0f), new DoubleRecord(0.0d), new DoubleRecord(0.0d), null, null, null,
  };

  public Template1() {
    super(1, defaultValues);
  }

}
