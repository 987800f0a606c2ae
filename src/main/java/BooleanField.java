// A boolean field.
public class BooleanField extends NodeField {
  /**
   * Holds the last flag that was read or copied, and is false until then.
   */
  private boolean value;

  public BooleanField(SceneNode owner, int defIndex, int inIndex, int outIndex, String name) {
    super(owner, defIndex, inIndex, outIndex, name);
  }

  public void readFrom(Value value) {
    // Throws ClassCastException unless the value is a FlagValue.
    this.value = ((FlagValue)value).isFlagged();
  }

  public void copyFrom(Target source) {
    // The source must itself be a BooleanField.
    value = ((BooleanField)source).getValue();
  }

  public boolean getValue() {
    return value;
  }
}
