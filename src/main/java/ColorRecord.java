/**
 * Holds an RGB colour as three floats, written and read through FloatIO in red, green, blue order;
 * the stream constructor must keep that same order as write.
 */
public class ColorRecord extends ScalarValue {

  public void write(BitBuffer stream) {
    FloatIO.writeFloat(stream, red);
    FloatIO.writeFloat(stream, green);
    FloatIO.writeFloat(stream, blue);
  }

  /**
   * The array needs at least three elements: index 0 gets red, 1 green and 2 blue.
   */
  public void toArray(float[] color) {
    color[0] = red;
    color[1] = green;
    color[2] = blue;
  }

  public float getBlue() {
    return blue;
  }

  public float getGreen() {
    return green;
  }

  public float getRed() {
    return red;
  }

  public ColorRecord(float red, float green, float blue) {
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  public ColorRecord(BitBuffer stream) {
    red = FloatIO.readFloat(stream);
    green = FloatIO.readFloat(stream);
    blue = FloatIO.readFloat(stream);
  }

  private float red;

  private float green;

  private float blue;
}
