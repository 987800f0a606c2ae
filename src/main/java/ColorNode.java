// Runtime node of type 17: a color list.
public final class ColorNode extends SceneNode {
  public final ColorList color = new ColorList(this, 0, 0, 0, null);
}
