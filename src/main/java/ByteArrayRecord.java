/**
 * Byte string record coded as a 5-bit width, then the length in that many bits, then the raw
 * bytes; the constructor reads this layout and write emits it.
 */
public class ByteArrayRecord extends ScalarValue {

  public void write(BitBuffer bitReader) {
    int bits;

    bits = 0;

    // smallest bit width that can hold the length
    while ((1 << bits) <= length) {
      bits++;
    }

    // Example: for length 5 the loop stops at bits 3, because 1<<3 = 8 exceeds 5; a length of 0
    // gives width 0 and no length bits.
    bitReader.writeBits(bits, 5);
    bitReader.writeBits(length, bits);
    bitReader.writeBytes(bytes, 0, length);
  }

  public byte[] getBytes() {
    return bytes;
  }

  public ByteArrayRecord(BitBuffer bitReader) {
    length = bitReader.readBits(bitReader.readBits(5));
    bytes = new byte[length];
    bitReader.readBytes(bytes, 0, length);
  }

  private int length;

  private byte[] bytes;

}
