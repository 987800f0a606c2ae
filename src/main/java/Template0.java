/**
 * Template 0 for a SlotNode: seven defaults, and only index 3 is set, to an empty string.
 */
public class Template0 extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new StringRecord(""), null, null, null,
  };

  public Template0() {
    super(0, defaultValues, 2);
  }

}
