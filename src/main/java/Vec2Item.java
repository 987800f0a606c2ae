// A 2-float field, or one element of a 2-float list.
public class Vec2Item extends NodeField implements Vec2Element {
  private float[] components;

  public Vec2Item(SceneNode owner, int defIndex, int inIndex, int outIndex, String name, float[] components) {
    super(owner, defIndex, inIndex, outIndex, name);
    // Copied so that later changes to the caller's array do not reach this field.
    this.components = components.clone();
  }

  public void readFrom(Value value) {
    ((PairFloatRecord)value).toArray(components);
  }

  public void copyFrom(Target source) {
    // A source that is not a Vec2Element throws ClassCastException.
    components = ((Vec2Element)source).getComponents().clone();
  }

  public float[] getComponents() {
    // Returns the live array, so writes by the caller change this field.
    return components;
  }
}
