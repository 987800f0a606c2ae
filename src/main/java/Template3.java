/**
 * Template 3 for a SlotNode: ten defaults with integer 1 at index 5, and 4 as the last constructor
 * argument.
 */
public class Template3 extends SlotNode {

  private static final Value[] defaultValues = {
    new FlagValue(false), new FloatRecord(1.0f), new DoubleRecord(0.0d), new DoubleRecord(0.0d), null, new IntRecord(1), null, new FloatRecord(0.0f), null, null,
  };

  public Template3() {
    super(3, defaultValues, 4);
  }

}
