/**
 * Template 45 for a SlotNode with three null defaults.
 */
public class Template45 extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null,
  };

  public Template45() {
    super(45, defaultValues, 2);
  }

}
