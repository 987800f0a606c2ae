/**
 * Template 110 for a ContainerNode: two true flags, an all-zero color, then three float zeros.
 */
public class Template110 extends ContainerNode {

  private static final Value[] defaultValues = {
    new FlagValue(true), new FlagValue(true), new ColorRecord(0.0f, 0.0f, 0.0f), new FloatRecord(0.0f), new FloatRecord(0.0f), new FloatRecord(0.0f),
  };

  public Template110() {
    super(110, defaultValues);
  }

}
