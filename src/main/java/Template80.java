/**
 * Container node of type 80 with two null-default slots; the second constructor puts appearance in
 * slot 0 and geometry in slot 1, and makes this node the parent of each one that is not null.
 */
public class Template80 extends ContainerNode {
  private static final Value[] defaults = {
    null,
    null
  };

  public Template80() {
    super(80, defaults);
  }

  public Template80(ContainerNode appearance, ContainerNode geometry) {
    super(80, defaults);
    children[0] = appearance;
    children[1] = geometry;
    if (appearance != null) {
      appearance.setParent(this, 2);
    }
    if (geometry != null) {
      geometry.setParent(this, 18);
    }
  }
}
