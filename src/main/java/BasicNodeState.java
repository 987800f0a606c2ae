// The plain NodeState: translation, scale and clip box relative to the parent state.
public class BasicNodeState extends NodeState {
  /**
   * Position and scale within the parent state; scale starts at 1 and position at 0.
   */
  public float x;
  public float y;
  public float scaleX = 1F;
  public float scaleY = 1F;
  public float marginLeft;
  public float marginTop;
  public float marginRight;
  public float marginBottom;
  public boolean clipped;
  public boolean enabled = true;
  public NodeState parent;

  /**
   * Field-by-field copy; the parent reference is shared, not copied.
   */
  private BasicNodeState copy() {
    BasicNodeState s = new BasicNodeState();
    s.x = x;
    s.y = y;
    s.scaleX = scaleX;
    s.scaleY = scaleY;
    s.marginLeft = marginLeft;
    s.marginTop = marginTop;
    s.marginRight = marginRight;
    s.marginBottom = marginBottom;
    s.clipped = clipped;
    s.enabled = enabled;
    s.parent = parent;
    return s;
  }

  // a child state placed by m inside this one
  public NodeState transform(Modifier m) {
    // The copy keeps the margins and the clipped and enabled flags. Position and scale are
    // replaced by the modifier's values rather than combined with this state's, and this state
    // becomes the parent.
    BasicNodeState s = copy();
    s.parent = this;
    s.x = m.getX();
    s.y = m.getY();
    s.scaleX = m.getScaleX();
    s.scaleY = m.getScaleY();
    return s;
  }

  /**
   * The style argument is not read; the result is a plain copy with the same parent.
   */
  public NodeState withStyle(Updater style) {
    return copy();
  }

  public NodeState getParent() { return parent; }
  public float getMarginLeft() { return marginLeft; }
  public float getMarginTop() { return marginTop; }
  public float getMarginRight() { return marginRight; }
  public float getMarginBottom() { return marginBottom; }
  public float getScaleX() { return scaleX; }
  public float getScaleY() { return scaleY; }
  public float getX() { return x; }
  public float getY() { return y; }
  public boolean isClipped() { return clipped; }
  public boolean isEnabled() { return enabled; }
}
