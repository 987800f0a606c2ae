/**
 * Template 55 for a SlotNode: fourteen defaults. They include (-1, -1) at index 4, a one-element
 * string list holding "BEGIN" at 6, and float 1.0 at 9.
 */
public class Template55 extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new FlagValue(false), new PairFloatRecord(-1.0f, -1.0f), new FlagValue(true), new ValueList(new StringRecord("BEGIN")), new FlagValue(true), new FlagValue(true), new FloatRecord(1.0f), new FlagValue(false), new FlagValue(false), new FlagValue(true), new FloatRecord(0.0f),
  };

  public Template55() {
    super(55, defaultValues, 2);
  }

}
