// A shape of the scene as the compositor draws it: the MapObject of one Shape node's place
// on screen, which is also the Layer that draws and hit-tests its geometry.
public abstract class ShapeObject extends MapObject implements Layer {
  protected final ShapeNode shape;
  protected final SceneNode geometry;
  protected final VideoRendererImpl renderer;
  protected boolean visible = true;

  protected ShapeObject(ShapeNode shape, SceneNode geometry, VideoRendererImpl renderer) {
    this.shape = shape;
    this.geometry = geometry;
    this.renderer = renderer;
  }

  // the MapObject that draws a shape's geometry, or null for a geometry that is not drawn
  static ShapeObject create(ShapeNode shape, VideoRendererImpl renderer) {
    SceneNode geometry = shape.geometry.getObject();
    if (geometry instanceof BitmapNode) {
      return new TextureObject(shape, geometry, renderer);
    }
    return geometry instanceof GeometryNode ? new GeometryObject(shape, geometry, renderer) : null;
  }

  // reads the nodes again; true when what is drawn changed since the last call
  abstract boolean update();

  public boolean isHitTestable() {
    return true;
  }

  public boolean isReady() {
    return true;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  // the sizes take the scale as their argument
  public void setScale(float scale) {
  }
}
