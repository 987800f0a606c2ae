/**
 * Template 60 for a ContainerNode: nine defaults, which are false, 1.0, two 0.0 doubles, null, two
 * true flags and two nulls.
 */
public class Template60 extends ContainerNode {
  private static final Value[] defaults = {
    new FlagValue(false),
    new FloatRecord(1.0f),
    new DoubleRecord(0.0),
    new DoubleRecord(0.0),
    null,
    new FlagValue(true),
    new FlagValue(true),
    null,
    null
  };

  public Template60() {
    super(60, defaults);
  }

  /**
   * Fills the null slot 4 with a one-element list of the URL index; the other defaults stay as
   * they are.
   */
  public Template60(int urlIndex) {
    super(60, defaults);
    children[4] = new ValueList(new StringOrIndex(urlIndex));
  }
}
