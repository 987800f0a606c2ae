// Geometry and clipping state applied to MapObject instances.
public abstract class NodeState {
  // Hosts the concrete implementation class loaded via reflection at runtime.
  private static Class implClass;
 
  static {
    try {
      implClass = Class.forName("BasicNodeState");
    } catch (Exception e) {}
    if(Platform.isEnhanced()) {
      try {
        implClass = Class.forName("j4");
      } catch (Exception e) {}
    }
  }
 
  public abstract NodeState transform(Modifier m);
  public abstract NodeState getParent();
  // Factory that instantiates the platform-specific NodeState implementation.
  public static final NodeState createInstance() {
    NodeState state = null;
    if(implClass != null) {
      try {
        state = (NodeState)implClass.newInstance();
      } catch (Exception e) {}
    }
    return state;
  }
  public abstract float getMarginLeft();
  public abstract float getMarginTop();
  public abstract float getMarginRight();
  public abstract float getMarginBottom();
  public abstract float getScaleX();
  public abstract float getScaleY();
  public abstract float getX();
  public abstract float getY();
  public abstract NodeState withStyle(Updater style);
  public abstract boolean isClipped();
  public abstract boolean isEnabled();
}
