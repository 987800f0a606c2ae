/**
 * Bit-level reader and writer over a byte array, most significant bit first.
 * Created over existing bytes to read them (or to write into that array), or
 * with a capacity to write a new buffer, which grows as needed.
 * Reading past the end throws an unchecked IndexOutOfBoundsException.
 */
public class BitBuffer {

    private byte[] buffer;
    private int bitPos;
    private int written;
    private final boolean growable;

    public BitBuffer(byte[] data) {
        this.buffer = data;
        this.growable = false;
    }

    public BitBuffer(int capacity) {
        this.buffer = new byte[Math.max(capacity, 1)];
        this.growable = true;
    }

    // ---- reading ----

    public int readBits(int n) {
        return (int) readLong(n);
    }

    public long readLong(int n) {
        if (n < 0 || n > 64 || bitPos + n > buffer.length * 8) {
            throw new IndexOutOfBoundsException("read of " + n + " bits past end of data");
        }
        long v = 0;
        for (int i = 0; i < n; i++) {
            v = (v << 1) | ((buffer[bitPos >> 3] >> (7 - (bitPos & 7))) & 1);
            bitPos++;
        }
        return v;
    }

    public boolean readBit() {
        return readBits(1) != 0;
    }

    public boolean readFlag() {
        return readBit();
    }

    public boolean readBoolean() {
        return readBit();
    }

    public int readInt() {
        return readBits(32);
    }

    public float readFloat() {
        return Float.intBitsToFloat(readBits(32));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong(64));
    }

    public void readBytes(byte[] b, int off, int len) {
        for (int i = 0; i < len; i++) {
            b[off + i] = (byte) readBits(8);
        }
    }

    /** Zero-terminated 8-bit string (node and route names). */
    public String readString() {
        StringBuffer sb = new StringBuffer();
        int c;
        while ((c = readBits(8)) != 0) {
            sb.append((char) c);
        }
        return sb.toString();
    }

    /** Writes a zero-terminated 8-bit string (node and route names). */
    public void writeString(String s) {
        for (int i = 0; i < s.length(); i++) {
            writeBits(s.charAt(i) & 0xff, 8);
        }
        writeBits(0, 8);
    }

    /** n 16-bit characters. */
    public String readUtf16(int n) {
        char[] c = new char[n];
        for (int i = 0; i < n; i++) {
            c[i] = (char) readBits(16);
        }
        return new String(c);
    }

    /** n bytes of UTF-8 text. */
    public String readUtf8(int n) {
        byte[] b = new byte[n];
        readBytes(b, 0, n);
        return TextCodec.decode(b, 0, n);
    }

    // ---- writing ----

    public void writeBits(long value, int n) {
        ensure(bitPos + n);
        for (int i = n - 1; i >= 0; i--) {
            int mask = 0x80 >> (bitPos & 7);
            if (((value >>> i) & 1) != 0) {
                buffer[bitPos >> 3] |= mask;
            } else {
                buffer[bitPos >> 3] &= ~mask;
            }
            bitPos++;
        }
        if (bitPos > written) {
            written = bitPos;
        }
    }

    public void writeBit(boolean b) {
        writeBits(b ? 1 : 0, 1);
    }

    public void writeFlag(boolean b) {
        writeBit(b);
    }

    public void writeBoolean(boolean b) {
        writeBit(b);
    }

    public void writeInt(int v) {
        writeBits(v, 32);
    }

    public void writeFloat(float f) {
        writeBits(Float.floatToIntBits(f), 32);
    }

    public void writeDouble(double d) {
        writeBits(Double.doubleToLongBits(d), 64);
    }

    public void writeBytes(byte[] b, int off, int len) {
        for (int i = 0; i < len; i++) {
            writeBits(b[off + i] & 0xff, 8);
        }
    }

    /** Writes n 16-bit characters (padded with 0 if the string is shorter). */
    public void writeUtf16(String s, int n) {
        for (int i = 0; i < n; i++) {
            writeBits(i < s.length() ? s.charAt(i) : 0, 16);
        }
    }

    /** Writes n bytes of the string's UTF-8 form (padded with 0). */
    public void writeUtf8(String s, int n) {
        byte[] b = TextCodec.encode(s);
        for (int i = 0; i < n; i++) {
            writeBits(i < b.length ? b[i] & 0xff : 0, 8);
        }
    }

    /** Byte-aligned 32-bit start code, e.g. 0x1B5 gives 00 00 01 B5. */
    public void writeStartCode(int code) {
        align();
        writeBits(code, 32);
    }

    /** Stuffing up to the next byte boundary: one 0 bit then 1 bits. */
    public void writeStuffing() {
        writeBits(0, 1);
        while ((bitPos & 7) != 0) {
            writeBits(1, 1);
        }
    }

    /** Completes the last partial byte with zero bits. */
    public void flush() {
        align();
    }

    // ---- position and buffer ----

    /** Moves to the next byte boundary (the padding bits of a new buffer are 0). */
    public void align() {
        int old = bitPos;
        bitPos = (bitPos + 7) & ~7;
        if (written == old) {
            written = bitPos;
        }
    }

    public void finishRead() {
        bitPos = (bitPos + 7) & ~7;
    }

    /** Skips bits; a negative count moves back. */
    public void skipBits(int n) {
        bitPos += n;
        if (bitPos < 0) {
            bitPos = 0;
        }
    }

    public void skip(int bytes) {
        skipBits(bytes * 8);
    }

    public int bitsLeft() {
        return buffer.length * 8 - bitPos;
    }

    /** Current byte position. */
    public int position() {
        return bitPos >> 3;
    }

    public int getOffset() {
        return bitPos >> 3;
    }

    /** Number of bytes written so far. */
    public int getLength() {
        return (written + 7) >> 3;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[getLength()];
        System.arraycopy(buffer, 0, out, 0, out.length);
        return out;
    }

    private void ensure(int bits) {
        if (bits > buffer.length * 8) {
            if (!growable) {
                throw new IndexOutOfBoundsException("write past end of buffer");
            }
            byte[] b = new byte[Math.max(buffer.length * 2, (bits + 7) >> 3)];
            System.arraycopy(buffer, 0, b, 0, buffer.length);
            buffer = b;
        }
    }
}
