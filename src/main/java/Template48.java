/**
 * Template 48 for a ContainerNode: eleven defaults, all null except true flags at indices 7 and 8.
 */
public class Template48 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, null, null, null, null, new FlagValue(true), new FlagValue(true), null, null,
  };

  public Template48() {
    super(48, defaultValues);
  }

}
