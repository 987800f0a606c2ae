/**
 * Template 53 for a SlotNode: six defaults, with index 3 the pair (-1, -1).
 */
public class Template53 extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new PairFloatRecord(-1.0f, -1.0f), null, null,
  };

  public Template53() {
    super(53, defaultValues, 2);
  }

}
