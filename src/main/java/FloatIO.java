/**
 * Routes every float read and write of the record classes straight to the BitBuffer.
 */
public class FloatIO {

  public static void writeFloat(BitBuffer stream, float value) {
    stream.writeFloat(value);
  }

  public static float readFloat(BitBuffer stream) {
    return stream.readFloat();
  }

}
