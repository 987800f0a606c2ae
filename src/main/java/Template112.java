/**
 * Template 112 for a SlotNode: thirteen defaults. The first four and the last are null, indices 4
 * and 5 are -1.0, and indices 9 and 10 are one-element lists of integer 0.
 */
public class Template112 extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, null, new DoubleRecord(-1.0d), new DoubleRecord(-1.0d), new FlagValue(false), new FloatRecord(1.0f), new PairFloatRecord(1.0f, 1.0f), new ValueList(new IntRecord(0)), new ValueList(new IntRecord(0)), new DoubleRecord(0.0d), null,
  };

  public Template112() {
    super(112, defaultValues, 2);
  }

}
