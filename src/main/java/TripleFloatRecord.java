/**
 * Holds three floats written through FloatIO in first, second, third order; the stream constructor
 * reads them in that same order, so write and that constructor must change together.
 */
public class TripleFloatRecord extends ScalarValue {

  public void write(BitBuffer stream) {
    FloatIO.writeFloat(stream, first);
    FloatIO.writeFloat(stream, second);
    FloatIO.writeFloat(stream, third);
  }

  /**
   * Copies values to indices 0 to 2; the array must have at least three elements.
   */
  public void toArray(float[] values) {
    values[0] = first;
    values[1] = second;
    values[2] = third;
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

  public TripleFloatRecord(float first, float second, float third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public TripleFloatRecord(BitBuffer stream) {
    first = FloatIO.readFloat(stream);
    second = FloatIO.readFloat(stream);
    third = FloatIO.readFloat(stream);
  }

  private float first;

  private float second;

  private float third;
}
