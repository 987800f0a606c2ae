public class IntRecord extends ScalarValue {

  public void write(BitReader stream) {
    stream.writeInt(value);
  }

  public int getValue() {
    return value;
  }

  public IntRecord(int value) {
    this.value = value;
  }

  public IntRecord(BitReader stream) {
    value = stream.readInt();
  }

  private int value;
}
