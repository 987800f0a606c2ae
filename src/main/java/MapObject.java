import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

public abstract class MapObject {
  // Layer that draws and hit-tests this object
  private Layer layer;
  // Collection that owns this object (if any)
  private GroupingNode container;
  // World-space placement parameters
  private float worldX, worldY, scaleX, scaleY;
  private boolean visible;
  // The node states that place this object: its own and its group's
  public NodeState state;
  public NodeState groupState;
  // Local geometry and clipping culled from NodeState
  private float nodeX, nodeY, nodeScaleX, nodeScaleY;
  private float marginLeft, marginRight, marginTop, marginBottom;
  // Clipping/visibility flags from NodeState
  private boolean clipped, enabled;
  // Pixel-space bounds for hit-testing and drawing
  private int pixelX, pixelY, pixelCenterX, pixelCenterY, pixelLeft, pixelTop, pixelWidth, pixelHeight;
  private Rectangle bounds;
  // Layer-scaled geometry used to center the draw area
  private float scaledWidth, scaledHeight;
  // Clip rectangle details (if clipping enabled)
  private int clipX, clipY, clipWidth, clipHeight;
  private Rectangle clipRect;
  // Continuous screen-space coordinates
  private float screenX, screenY;

  // Recomputes bounds and clip rectangle from current placement and state
  private void updateBounds() {
    float originX = (worldX + nodeX) * scaleX;
    float originY = (worldY - nodeY) * scaleY;
    screenX = originX + 0.5f;
    screenY = originY + 0.5f;
    pixelX = (int)(originX + 0.5f);
    pixelY = (int)(originY + 0.5f);
    float centerX = originX + layer.getOffsetX(scaleX) * nodeScaleX;
    float centerY = originY + layer.getOffsetY(scaleY) * nodeScaleY;
    pixelCenterX = (int)(centerX + 0.5f);
    pixelCenterY = (int)(centerY + 0.5f);
    float scaledW = layer.getWidth(scaleX) * nodeScaleX;
    float scaledH = layer.getHeight(scaleY) * nodeScaleY;
    scaledWidth = scaledW;
    scaledHeight = scaledH;
    pixelWidth = (int)(scaledW + 0.5f);
    pixelHeight = (int)(scaledH + 0.5f);
    pixelLeft = (int)((centerX - scaledW / 2.0f) + 0.5f);
    pixelTop = (int)((centerY - scaledH / 2.0f) + 0.5f);
    bounds = new Rectangle(pixelLeft, pixelTop, pixelWidth, pixelHeight);
    if (clipped && enabled) {
      // Compute explicit clip rectangle when clipping is active
      float clipLeft = (worldX + marginLeft) * scaleX;
      float clipTop = (worldY - marginTop) * scaleY;
      float clipRight = (worldX + marginRight) * scaleX;
      float clipBottom = (worldY - marginBottom) * scaleY;
      float clipW = clipRight - clipLeft;
      float clipH = clipBottom - clipTop;
      clipX = (int)(clipLeft + 0.5f);
      clipY = (int)(clipTop + 0.5f);
      clipWidth = (int)(clipW + 0.5f);
      clipHeight = (int)(clipH + 0.5f);
      clipRect = new Rectangle(clipX, clipY, clipWidth, clipHeight);
    } else {
      clipRect = null;
    }
   
  }

  public void convertFromScreen(float x, float y, Vector2 groupPoint, Vector2 objectPoint) {
    // Translate screen coordinates into the parent spaces of the group and object states
    if(groupState != null){
      NodeState groupParent = groupState.getParent();
      if(groupParent != null){
        float groupX = x / scaleX - worldX;
        float groupY = -(y / scaleY - worldY);
        groupX = (groupX + groupParent.getX()) * groupParent.getScaleX();
        groupY = (groupY + groupParent.getY()) * groupParent.getScaleY();
        groupPoint.x = groupX;
        groupPoint.y = groupY;
      }
      NodeState stateParent = state.getParent();
      if(stateParent != null){
        float localX = x / scaleX - worldX;
        float localY = -(y / scaleY - worldY);
        localX = (localX + stateParent.getX()) * stateParent.getScaleX();
        localY = (localY + stateParent.getY()) * stateParent.getScaleY();
        objectPoint.x = localX * scaleX / (scaledWidth / nodeScaleX) + 0.5f;
        objectPoint.y = 0.5f + localY * scaleY / (scaledHeight / nodeScaleY);
      }
    }
   
  }

  // Basic visibility helper
  public boolean isVisible() {
    return visible;
  }

  // Allow callers to inspect which collection owns this object
  public final GroupingNode getContainer() {
    return container;
  }

  // Accessors for bounds and pixel geometry
  public final Rectangle getBounds() {
    return clipRect != null ? bounds.union(clipRect) : bounds;
  }

  public final float getScaledHeight() {
    return scaledHeight;
  }

  public final float getScaledWidth() {
    return scaledWidth;
  }

  public final int getPixelHeight() {
    return pixelHeight;
  }

  // Placement accessors
  public float getScaleX() {
    return scaleX;
  }

  public float getScaleY() {
    return scaleY;
  }

  public float getX() {
    return worldX;
  }

  public float getY() {
    return worldY;
  }

  public final int getPixelWidth() {
    return pixelWidth;
  }

  public final int getPixelLeft() {
    return pixelLeft;
  }

  public final int getPixelCenterX() {
    return pixelCenterX;
  }

  public final float getNodeScaleX() {
    return nodeScaleX;
  }

  public final int getPixelX() {
    return pixelX;
  }

  public final int getPixelTop() {
    return pixelTop;
  }

  public final int getPixelCenterY() {
    return pixelCenterY;
  }

  public final float getNodeScaleY() {
    return nodeScaleY;
  }

  public final int getPixelY() {
    return pixelY;
  }

  public final float getScreenX() {
    return screenX;
  }

  public final float getScreenY() {
    return screenY;
  }

  // Basic hit testing against the normalized bounds
  public final boolean contains(int x, int y) {
    return bounds.contains(x, y);
  }

  // Called when attached to a layer and seeds state from the supplied node
  public void init(Layer backingLayer, NodeState state, GroupingNode group, NodeState groupState) {
    layer = backingLayer;
    this.state = state;
    container = group;
    this.groupState = groupState;
    applyState(state);
  }

  // Axis-aligned intersection test using cached bounds
  public final boolean intersects(MapObject other) {
    return getBounds().intersects(other.getBounds());
  }

  // Performs pixel-accurate hit testing by delegating to the layer
  public final boolean hitTest(int x, int y, Graphics g) {
    if (!enabled) {
      return false;
    } else {
      if (clipRect == null || clipRect != null && clipRect.contains(x, y)) {
        if (layer.isHitTestable()) {
          return layer.hitTest(x, y, g, this);
        }

      }
      return false;
    }
  }

  // Proxy to layer load state
  public boolean isLoaded() {
    return layer.isLoaded();
  }

  public boolean isLoadedAndReady() {
    return layer.isLoaded() && layer.isReady();
  }

  // Recomputes cached geometry
  public void refresh() {
    updateBounds();
  }

  // Draws the object into the provided Graphics context, honoring clipping when required
  public void draw(Graphics g) {
    // Set the clip rect if it's needed
    Shape clip = null;
    if(clipRect != null) {
      clip = g.getClip();
      g.clipRect(clipX, clipY, clipWidth, clipHeight);
    }
    layer.draw(g, this);
   
    if(clipRect != null) {
      g.setClip(clip);
    }
  }

  // Stores placement and forwards render parameters to the backing layer
  public void setPlacement(float x, float y, float sx, float sy, boolean v) {
    worldX = x;
    worldY = y;
    scaleX = sx;
    scaleY = sy;
    visible = v;
    layer.setVisible(visible);
    layer.setScale(scaleX);
    // Refresh cached geometry so subsequent accessors see current state
    updateBounds();
  }

  // Updates the node states and triggers a bounds recalculation
  public void setStates(NodeState state, NodeState groupState) {
    this.state = state;
    this.groupState = groupState;
    applyState(state);
    updateBounds();
  }

  // Pulls geometry and clipping state from the supplied node
  private void applyState(NodeState state) {
    nodeX = state.getX();
    nodeY = state.getY();
    nodeScaleX = state.getScaleX();
    nodeScaleY = state.getScaleY();
    marginLeft = state.getMarginLeft();
    marginRight = state.getMarginRight();
    marginTop = state.getMarginTop();
    marginBottom = state.getMarginBottom();
    clipped = state.isClipped();
    enabled = state.isEnabled();
  }

  // Identity test against the backing layer
  public boolean belongsTo(Layer other) {
    return layer == other;
  }
}
