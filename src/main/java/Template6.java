/**
 * Template 6 for a SlotNode: eight defaults, with empty strings at indices 3 and 4 and integer 1
 * at 6.
 */
public class Template6 extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new StringRecord(""), new StringRecord(""), null, new IntRecord(1), null,
  };

  public Template6() {
    super(6, defaultValues, 2);
  }

}
