import java.awt.Graphics;

// Draws and hit-tests what one MapObject shows. Sizes are in pixels for the given scale
// (pixels per scene unit); the offsets place the centre of the drawing from the node's origin.
public interface Layer {
  float getOffsetX(float scale);

  float getOffsetY(float scale);

  float getWidth(float scale);

  float getHeight(float scale);

  boolean isHitTestable();

  boolean hitTest(int x, int y, Graphics g, MapObject object);

  boolean isLoaded();

  boolean isReady();

  void draw(Graphics g, MapObject object);

  void setVisible(boolean visible);

  void setScale(float scale);
}
