public class FloatIO {

  public static void writeFloat(BitReader stream, float value) {
    stream.writeFloat(value);
  }

  public static float readFloat(BitReader stream) {
    return stream.readFloat();
  }

}
