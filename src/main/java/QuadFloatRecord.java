/**
 * Holds four floats written through FloatIO in first through fourth order; the stream constructor
 * reads them in the same order, so write and that constructor must change together.
 */
public class QuadFloatRecord extends ScalarValue {

  public void write(BitBuffer stream) {
    FloatIO.writeFloat(stream, first);
    FloatIO.writeFloat(stream, second);
    FloatIO.writeFloat(stream, third);
    FloatIO.writeFloat(stream, fourth);
  }

  public float getFourth() {
    return fourth;
  }

  /**
   * Copies values to indices 0 to 3; a shorter array throws ArrayIndexOutOfBoundsException after
   * the earlier slots are already filled.
   */
  public void toArray(float[] values) {
    values[0] = first;
    values[1] = second;
    values[2] = third;
    values[3] = fourth;
  }

  public float getFirst() {
    return first;
  }

  public float getSecond() {
    return second;
  }

  public float getThird() {
    return third;
  }

  public QuadFloatRecord(float first, float second, float third, float fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  public QuadFloatRecord(BitBuffer stream) {
    first = FloatIO.readFloat(stream);
    second = FloatIO.readFloat(stream);
    third = FloatIO.readFloat(stream);
    fourth = FloatIO.readFloat(stream);
  }

  private float first;

  private float second;

  private float third;

  private float fourth;
}
