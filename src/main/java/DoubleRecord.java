/**
 * Wraps one double that write puts on the BitBuffer and the stream constructor reads back
 * unchanged.
 */
public class DoubleRecord extends ScalarValue {

  public void write(BitBuffer stream) {
    stream.writeDouble(value);
  }

  public double getValue() {
    return value;
  }

  public DoubleRecord(double value) {
    this.value = value;
  }

  public DoubleRecord(BitBuffer stream) {
    value = stream.readDouble();
  }

  private double value;
}
