/**
 * Template 114 for a ContainerNode: four defaults, with false at 1 and an empty string at 3.
 */
public class Template114 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, new FlagValue(false), null, new StringRecord(""),
  };

  public Template114() {
    super(114, defaultValues);
  }

}
