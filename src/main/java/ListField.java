import java.util.Vector;

// A field holding a list of values or of runtime nodes.
public abstract class ListField extends NodeField {
  public ListField(SceneNode owner, int defIndex, int inIndex, int outIndex, String name) {
    super(owner, defIndex, inIndex, outIndex, name);
  }

  // one decoded value -> one list element
  public abstract NodeField createElement(Value value);

  public abstract Vector getList();
}
