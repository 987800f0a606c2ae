/**
 * Holds two floats written through FloatIO in first, second order; the stream constructor reads
 * them back in that same order, so both sides must change together.
 */
public class PairFloatRecord extends ScalarValue {

  public void write(BitBuffer stream) {
    FloatIO.writeFloat(stream, first);
    FloatIO.writeFloat(stream, second);
  }

  /**
   * The array needs at least two elements; index 0 gets first and 1 second.
   */
  public void toArray(float[] values) {
    values[0] = first;
    values[1] = second;
  }

  public float getFirst() {
    return first;
  }

  public float getSecond() {
    return second;
  }

  /**
   * Starts both values at zero.
   */
  public PairFloatRecord() {
    first = 0.0F;
    second = 0.0F;
  }

  public PairFloatRecord(float first, float second) {
    this.first = first;
    this.second = second;
  }

  public PairFloatRecord(BitBuffer stream) {
    first = FloatIO.readFloat(stream);
    second = FloatIO.readFloat(stream);
  }

  private float first;

  private float second;
}
