public class FloatRecord extends ScalarValue {

  public void write(BitReader stream) {
    FloatIO.writeFloat(stream, value);
  }

  public float getValue() {
    return value;
  }

  public FloatRecord(float value) {
    this.value = value;
  }

  public FloatRecord(BitReader stream) {
    value = FloatIO.readFloat(stream);
  }

  private float value;
}
