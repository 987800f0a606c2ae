// Single-node field that holds a runtime node of any type.
public final class PlainEntry extends SingleNodeField {
  /**
   * Null until readFrom, copyFrom or setObject assigns it.
   */
  private SceneNode object;

  public PlainEntry(SceneNode owner, int defIndex, int inIndex, int outIndex, String name) {
    super(owner, defIndex, inIndex, outIndex, name);
  }

  public void readFrom(Value source) {
    // The value must be a ContainerNode, or the cast fails.
    object = decodeObject((ContainerNode)source);
  }

  public SceneNode getObject() {
    return object;
  }

  public void setObject(SceneNode object) {
    this.object = object;
  }

  public void copyFrom(Target source) {
    // Takes the node held by a NodeHolder source; any other target type fails the cast.
    object = ((NodeHolder)source).getObject();
  }
}
