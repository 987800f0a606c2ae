/**
 * Template 66 for a ContainerNode: a null, then two true flags.
 */
public class Template66 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, new FlagValue(true), new FlagValue(true),
  };

  public Template66() {
    super(66, defaultValues);
  }

}
