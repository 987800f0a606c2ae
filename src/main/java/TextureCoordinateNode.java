// Runtime node of type 89: a list of texture coordinates.
public final class TextureCoordinateNode extends SceneNode {
  public final Vec2List point = new Vec2List(this, 0, 0, 0, null);
}
