/**
 * Either an index or an inline string
 */
public class StringOrIndex extends ScalarValue {
  private boolean isIndex;
  private int index;
  private StringRecord text;

  public StringOrIndex(int i) {
    isIndex = true;
    index = i;
  }

  public StringOrIndex(String s) {
    isIndex = false;
    text = new StringRecord(s);
  }

  /**
   * Reading mirrors write: a leading flag bit chooses between a 10-bit index (0 to 1023) and an
   * inline StringRecord.
   */
  public StringOrIndex(BitBuffer in) {
    isIndex = in.readBoolean();
    if (isIndex) {
      index = in.readBits(10);
    } else {
      text = new StringRecord(in);
    }
  }

  public void write(BitBuffer out) {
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

  /**
   * Returns null for the index form, while getIndex returns 0 for the inline form, since each
   * constructor sets only one of the two.
   */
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
