/**
 * Slot node of type 86: a null field and an int defaulting to -1.
 */
public class Template86 extends SlotNode {

  private static final Value[] defaultValues = {
    null, new IntRecord(-1),
  };

  public Template86() {
    super(86, defaultValues, 0);
  }

}
