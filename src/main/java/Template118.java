/**
 * Template 118 for a ContainerNode: nine defaults. It starts with a one-element list of an empty
 * StringOrIndex, then -1.0, 0.0 and 1.0.
 */
public class Template118 extends ContainerNode {

  private static final Value[] defaultValues = {
    new ValueList(new StringOrIndex("")), new DoubleRecord(-1.0d), new DoubleRecord(0.0d), new FloatRecord(1.0f), new FlagValue(false), new FlagValue(true), new FlagValue(false), new FlagValue(true), null,
  };

  public Template118() {
    super(118, defaultValues);
  }

}
