import java.util.Enumeration;

// Extends Scope with an enumeration over its elements
public abstract class ChildList extends Scope {
  public abstract Enumeration elements();
}
