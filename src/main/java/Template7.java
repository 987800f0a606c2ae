/**
 * Template 7 for a SlotNode: seven defaults, with integer 1 at indices 3 and 5.
 */
public class Template7 extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new IntRecord(1), null, new IntRecord(1), null,
  };

  public Template7() {
    super(7, defaultValues, 2);
  }

}
