// Runtime node of type 46: an image texture.
public final class ImageTextureNode extends SceneNode {
  public final LinkEventList url = new LinkEventList(this, 0, 0, 0, null);
  public final BooleanField repeatS = new BooleanField(this, 1, -1, -1, null);
  public final BooleanField repeatT = new BooleanField(this, 2, -1, -1, null);
}
