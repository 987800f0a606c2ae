/**
 * Slot node of type 9: six fields, all null except int 1 in slot 4.
 */
public class Template9 extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, null, new IntRecord(1), null,
  };

  public Template9() {
    super(9, defaultValues, 2);
  }

}
