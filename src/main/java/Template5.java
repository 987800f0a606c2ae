/**
 * Template 5 for a SlotNode: six defaults, with 0.0 at index 3 and integer 1 at 4.
 */
public class Template5 extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new DoubleRecord(0.0d), new IntRecord(1), null,
  };

  public Template5() {
    super(5, defaultValues, 2);
  }

}
