/**
 * Template 59 for a ContainerNode: a color of three 0.8s, false, null and float 0.
 */
public class Template59 extends ContainerNode {

  private static final Value[] defaultValues = {
    new ColorRecord(0.8f, 0.8f, 0.8f), new FlagValue(false), null, new FloatRecord(0.0f),
  };

  public Template59() {
    super(59, defaultValues);
  }

}
