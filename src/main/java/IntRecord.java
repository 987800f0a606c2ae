/**
 * Wraps one int that write puts on the BitBuffer and the stream constructor reads back.
 */
public class IntRecord extends ScalarValue {

  public void write(BitBuffer stream) {
    stream.writeInt(value);
  }

  public int getValue() {
    return value;
  }

  public IntRecord(int value) {
    this.value = value;
  }

  public IntRecord(BitBuffer stream) {
    value = stream.readInt();
  }

  private int value;
}
