import java.awt.Graphics;
import java.awt.Image;

// A Bitmap shape: shows the current image of its texture, the video frame of a movie
// texture or the still of an image texture, at the image's size times the bitmap's scale.
public class TextureObject extends ShapeObject {
  private Image image;
  private int frameCount = -1;
  // the natural size, in scene units
  private float width;
  private float height;

  TextureObject(ShapeNode shape, SceneNode geometry, VideoRendererImpl renderer) {
    super(shape, geometry, renderer);
  }

  boolean update() {
    VisualObject media = renderer.textureOf(shape);
    Image next = media != null ? media.getImage() : null;
    int count = media != null ? media.getFrameCount() : -1;
    float[] factor = ((BitmapNode)geometry).scale.getComponents();
    float w = next != null ? media.getWidth() * (factor[0] > 0 ? factor[0] : 1F) / renderer.unit : 0F;
    float h = next != null ? media.getHeight() * (factor[1] > 0 ? factor[1] : 1F) / renderer.unit : 0F;
    boolean changed = next != image || count != frameCount || w != width || h != height;
    image = next;
    frameCount = count;
    width = w;
    height = h;
    return changed;
  }

  public float getOffsetX(float scale) {
    return 0F;
  }

  public float getOffsetY(float scale) {
    return 0F;
  }

  public float getWidth(float scale) {
    return width * scale;
  }

  public float getHeight(float scale) {
    return height * scale;
  }

  public boolean hitTest(int x, int y, Graphics g, MapObject object) {
    return image != null && object.contains(x, y);
  }

  public boolean isLoaded() {
    return image != null;
  }

  public void draw(Graphics g, MapObject object) {
    if (visible && image != null) {
      g.drawImage(image, object.getPixelLeft(), object.getPixelTop(), object.getPixelWidth(), object.getPixelHeight(), null);
    }
  }
}
