// A string field, or one element of a string list.
public class StringItem extends NodeField implements StringElement {
  private String text;

  public StringItem(SceneNode owner, int defIndex, int inIndex, int outIndex, String name) {
    super(owner, defIndex, inIndex, outIndex, name);
  }

  public StringItem(SceneNode owner, int defIndex, int inIndex, int outIndex, String name, String text) {
    super(owner, defIndex, inIndex, outIndex, name);
    this.text = text;
  }

  /**
   * The value must be a StringRecord, or the cast throws.
   */
  public void readFrom(Value value) {
    text = ((StringRecord)value).getText();
  }

  /**
   * Copies the text of a route or assignment source, which must be a StringElement.
   */
  public void copyFrom(Target source) {
    text = ((StringElement)source).getText();
  }

  public String getText() {
    return text;
  }
}
