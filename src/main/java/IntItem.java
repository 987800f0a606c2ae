// An integer field, or one element of an integer list.
public class IntItem extends NodeField implements IntElement {
  private int value;

  public IntItem(SceneNode owner, int defIndex, int inIndex, int outIndex, String name, int value) {
    super(owner, defIndex, inIndex, outIndex, name);
    this.value = value;
  }

  public void readFrom(Value value) {
    this.value = ((IntRecord)value).getValue();
  }

  public void copyFrom(Target source) {
    value = ((IntElement)source).getValue();
  }

  public int getValue() {
    return value;
  }
}
