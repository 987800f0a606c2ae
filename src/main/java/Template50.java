/**
 * Template 50 for a ContainerNode: seven defaults, and only index 5 is set, to true.
 */
public class Template50 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, null, null, new FlagValue(true), null,
  };

  public Template50() {
    super(50, defaultValues);
  }

}
