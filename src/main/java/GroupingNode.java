import java.util.Enumeration;

// Extends SceneNode with an enumeration over its elements
public abstract class GroupingNode extends SceneNode {
  public abstract Enumeration elements();
}
