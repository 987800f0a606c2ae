/**
 * Either an index or an inline string
 */
public class StringOrIndex extends ScalarValue {
  private boolean isIndex;
  private int index;
  private StringBox text;

  public StringOrIndex(int i) {
    isIndex = true;
    index = i;
  }

  public StringOrIndex(String s) {
    isIndex = false;
    text = new StringBox(s);
  }

  public StringOrIndex(BitReader in) {
    isIndex = in.readBoolean();
    if (isIndex) {
      index = in.readBits(10);
    } else {
      text = new StringBox(in);
    }
  }

  public void write(BitReader out) {
    out.writeBoolean(isIndex);
    if (isIndex) {
      out.writeBits(index, 10);
    } else {
      text.write(out);
    }
  }

  public int getIndex() {
    return index;
  }

  public String getText() {
    if (text == null) {
      return null;
    }
    return text.getText();
  }

  public boolean isIndexed() {
    return isIndex;
  }
}
