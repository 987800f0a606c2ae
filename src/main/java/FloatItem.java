// A float field, or one element of a float list.
public class FloatItem extends NodeField implements FloatElement {
  private float value;

  public FloatItem(SceneNode owner, int defIndex, int inIndex, int outIndex, String name, float value) {
    super(owner, defIndex, inIndex, outIndex, name);
    this.value = value;
  }

  public void readFrom(Value value) {
    // The Value must be a FloatRecord, or the cast throws.
    this.value = ((FloatRecord)value).getValue();
  }

  public void copyFrom(Target source) {
    // Accepts any FloatElement, such as another FloatItem.
    value = ((FloatElement)source).getFloat();
  }

  public float getFloat() {
    return value;
  }
}
