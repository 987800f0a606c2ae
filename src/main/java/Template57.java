/**
 * Template 57 for a ContainerNode: seven defaults, including the floats (0, 0, 1, 0) and (0, 0, 1)
 * and an empty string.
 */
public class Template57 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, new FlagValue(true), new QuadFloatRecord(0.0f, 0.0f, 1.0f, 0.0f), new TripleFloatRecord(0.0f, 0.0f, 1.0f), new StringRecord(""), null, null,
  };

  public Template57() {
    super(57, defaultValues);
  }

}
