/**
 * Template 46 for a ContainerNode: a null first slot and two true flags.
 */
public class Template46 extends ContainerNode {
  private static final Value[] defaults = {
    null,
    new FlagValue(true),
    new FlagValue(true),
  };

  public Template46() {
    super(46, defaults);
  }

  /**
   * Fills slot 0 with a one-element list of the URL index and sets both flags to false.
   */
  public Template46(int urlIndex) {
    super(46, defaults);
    children[0] = new ValueList(new StringOrIndex(urlIndex));
    children[1] = new FlagValue(false);
    children[2] = new FlagValue(false);
  }
}
