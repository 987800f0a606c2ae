// A float field whose incoming values must not be negative.
public final class NonNegativeFloatItem extends FloatItem {
  public NonNegativeFloatItem(SceneNode owner, int defIndex, int inIndex, int outIndex, String name, float value) {
    super(owner, defIndex, inIndex, outIndex, name, value);
  }

  // true when the source field's value is out of range
  public boolean rejects(Target source) {
    return ((FloatElement)source).getFloat() < 0;
  }

  // true when the decoded value is out of range
  public boolean rejectsValue(Value value) {
    return ((FloatRecord)value).getValue() < 0;
  }
}
