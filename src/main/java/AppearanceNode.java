// Runtime node of type 2: the appearance of a shape (material, texture, texture transform).
public final class AppearanceNode extends SceneNode {
  public final PlainEntry material = new PlainEntry(this, 0, 0, 0, null);
  public final PlainEntry texture = new PlainEntry(this, 1, 1, 1, null);
  public final PlainEntry textureTransform = new PlainEntry(this, 2, 2, 2, null);
}
