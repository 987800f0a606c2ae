// Runtime node of type 24: a list of 2D points.
public final class Coordinate2DNode extends SceneNode {
  public final Vec2List point = new Vec2List(this, 0, 0, 0, null);
}
