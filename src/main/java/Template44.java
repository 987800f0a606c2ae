/**
 * Template 44 for a SlotNode: seven defaults, and only index 3 is set, to (-1, -1).
 */
public class Template44 extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new PairFloatRecord(-1.0f, -1.0f), null, null, null,
  };

  public Template44() {
    super(44, defaultValues, 2);
  }

}
