/**
 * String value held as encoded bytes. On the wire it is a 5-bit width, then the byte length in
 * that many bits, then the bytes.
 */
public class StringRecord extends ScalarValue {

    private int length;
    private byte[] bytes;

    public StringRecord(String text) {
        this.bytes = TextCodec.encode(text);
        this.length = this.bytes.length;
    }

    public StringRecord(BitBuffer r) {
        int bits = r.readBits(5);
        this.length = r.readBits(bits);
        // Rejects a length larger than the whole bytes left, before allocating.
        if (this.length < 0 || this.length > r.bitsLeft() / 8) {
            throw new IllegalArgumentException("string length exceeds remaining data: " + this.length);
        }
        this.bytes = new byte[this.length];
        r.readBytes(this.bytes, 0, this.length);
    }

    public void write(BitBuffer r) {
        int bits;
        // Finds the smallest width with 2^bits above the length, at least 1: length 5 gives 3, and
        // length 0 gives 1.
        for (bits = 1; 1 << bits <= this.length; ++bits) {
        }

        r.writeBits(bits, 5);
        r.writeBits(this.length, bits);
        r.writeBytes(this.bytes, 0, this.length);
    }

    public String getText() {
        return TextCodec.decode(this.bytes, 0, this.length);
    }
}
