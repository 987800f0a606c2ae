// A field that holds one runtime node.
public interface TreeElement {
  Scope getObject();

  void setObject(Scope object);
}
