/**
 * Wraps one float, written and read through FloatIO like the multi-float records.
 */
public class FloatRecord extends ScalarValue {

  public void write(BitBuffer stream) {
    FloatIO.writeFloat(stream, value);
  }

  public float getValue() {
    return value;
  }

  public FloatRecord(float value) {
    this.value = value;
  }

  public FloatRecord(BitBuffer stream) {
    value = FloatIO.readFloat(stream);
  }

  private float value;
}
