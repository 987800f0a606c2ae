/**
 * Template 68 for a ContainerNode: two true flags, three (0, 0) pairs, then three nulls.
 */
public class Template68 extends ContainerNode {

  private static final Value[] defaultValues = {
    new FlagValue(true), new FlagValue(true), new PairFloatRecord(0.0f, 0.0f), new PairFloatRecord(0.0f, 0.0f), new PairFloatRecord(0.0f, 0.0f), null, null, null,
  };

  public Template68() {
    super(68, defaultValues);
  }

}
