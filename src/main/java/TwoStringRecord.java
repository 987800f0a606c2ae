/**
 * Type-68 record holding a 24-bit code and two strings, each with a one-byte length prefix, both
 * in the encoding one flag picks: set for UTF-8, clear for UTF-16.
 */
public class TwoStringRecord extends TypedRecord
{
    private int code24;
    private boolean unicode;
    private int firstLength;
    private String first;
    private int secondLength;
    private String second;

    public TwoStringRecord(final BitBuffer reader) throws RecordException {
        super(reader, 68);
    }

    @Override
    public void read() throws RecordException {
        this.code24 = super.reader.readBits(24);
        this.unicode = super.reader.readFlag();
        // Pads the flag to a byte, giving the 4-byte code-and-flag prefix that getSize starts
        // from.
        super.reader.align();
        this.firstLength = super.reader.readBits(8);
        if (this.unicode) {
            this.first = super.reader.readUtf8(this.firstLength);
            // The second length is read only after the first string, so the two prefixes are not
            // adjacent in the data.
            this.secondLength = super.reader.readBits(8);
            this.second = super.reader.readUtf8(this.secondLength);
        }
        else {
            this.first = super.reader.readUtf16(this.firstLength);
            this.secondLength = super.reader.readBits(8);
            this.second = super.reader.readUtf16(this.secondLength);
        }
    }

    @Override
    public void write() {
        super.reader.writeBits(this.code24, 24);
        super.reader.writeFlag(this.unicode);
        super.reader.align();
        super.reader.writeBits(this.firstLength, 8);
        if (this.unicode) {
            super.reader.writeUtf8(this.first, this.firstLength);
            super.reader.writeBits(this.secondLength, 8);
            super.reader.writeUtf8(this.second, this.secondLength);
        }
        else {
            super.reader.writeUtf16(this.first, this.firstLength);
            super.reader.writeBits(this.secondLength, 8);
            super.reader.writeUtf16(this.second, this.secondLength);
        }
    }

    @Override
    public int getSize() {
        // 4 covers the code and flag byte, the increment covers the first prefix, and the 1 inside
        // each sum covers the second prefix; UTF-16 lengths 2 and 3 give 4 + 1 + 4 + 1 + 6 = 16.
        int size = 4;
        ++size;
        if (this.unicode) {
            size += this.firstLength + 1 + this.secondLength;
        }
        else {
            size += 2 * this.firstLength + 1 + 2 * this.secondLength;
        }
        return size;
    }
}
