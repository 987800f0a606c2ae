// A field that holds one runtime node.
public interface NodeHolder {
  SceneNode getObject();

  void setObject(SceneNode object);
}
