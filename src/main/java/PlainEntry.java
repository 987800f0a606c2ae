// Single-node field that holds a runtime node of any type.
public final class PlainEntry extends LayerNode {
  private Scope object;

  public PlainEntry(Scope owner, int defIndex, int inIndex, int outIndex, String name) {
    super(owner, defIndex, inIndex, outIndex, name);
  }

  public void readFrom(Value source) {
    object = decodeObject((ContainerNode)source);
  }

  public Scope getObject() {
    return object;
  }

  public void setObject(Scope object) {
    this.object = object;
  }

  public void copyFrom(Target source) {
    object = ((TreeElement)source).getObject();
  }
}
