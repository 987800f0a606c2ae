/**
 * Template 113 for a SlotNode: nine defaults, with the flags true, false, false at indices 3 to 5.
 */
public class Template113 extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new FlagValue(true), new FlagValue(false), new FlagValue(false), null, null, null,
  };

  public Template113() {
    super(113, defaultValues, 2);
  }

}
