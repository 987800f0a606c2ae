/**
 * Type-64 record read and written as a 32-bit start value, a 16-bit end value and then payload
 * bytes; the payload takes the base class length minus those 6 bytes, so getSize gives back 6 plus
 * the payload length.
 */
public class DataBlock extends TypedRecord {
    private int startValue;
    private int endValue;
    private byte[] data;
    private int dataLength;

    public DataBlock(BitBuffer bitReader) throws RecordException {
        super(bitReader, 64);
    }

    @Override
    public void read () {
        this.startValue = super.reader.readBits(32);
        this.endValue = super.reader.readBits(16);
        this.dataLength = super.length - 6;
        this.data = new byte[Math.max(0, this.dataLength)];
        super.reader.readBytes(this.data, 0, this.dataLength);
    }

    @Override
    public void write() {
        super.reader.writeBits(this.startValue, 32);
        super.reader.writeBits(this.endValue, 16);
        super.reader.writeBytes(this.data, 0, super.length - 6);
    }

    @Override
    public int getSize() {
        return 6 + this.dataLength;
    }
}
