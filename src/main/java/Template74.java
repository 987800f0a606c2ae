/**
 * Template 74 for a ContainerNode: two (0, 0) pairs, a true flag, then five nulls.
 */
public class Template74 extends ContainerNode {

  private static final Value[] defaultValues = {
    new PairFloatRecord(0.0f, 0.0f), new PairFloatRecord(0.0f, 0.0f), new FlagValue(true), null, null, null, null, null,
  };

  public Template74() {
    super(74, defaultValues);
  }

}
