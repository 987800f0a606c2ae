/**
 * Template 2 for a ContainerNode with three null defaults.
 */
public class Template2 extends ContainerNode {
  private static final Value[] defaults = {
    null,
    null,
    null
  };

  public Template2() {
    super(2, defaults);
  }

  /**
   * Puts the given node in child slot 1 and, when it is not null, links it back through setParent.
   */
  public Template2(ContainerNode texture) {
    super(2, defaults);
    children[1] = texture;
    if (texture != null) {
      texture.setParent(this, 25);
    }
  }
}
