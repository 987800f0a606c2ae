/**
 * Type-65 record of up to 255 length-prefixed strings that share one encoding, chosen by a flag
 * after a 24-bit code: set means UTF-8, clear means UTF-16.
 */
public class StringArrayRecord extends TypedRecord
{
    private int code24;
    private boolean unicode;
    private int count;
    private int[] lengths;
    private String[] strings;

    public StringArrayRecord (final BitBuffer reader) throws RecordException {
        super(reader, 65);
    }

    @Override
    public void read() throws RecordException {
        this.code24 = super.reader.readBits(24);
        this.unicode = super.reader.readFlag();
        // Skips the seven bits after the flag explicitly instead of aligning, so the flag and its
        // padding consume exactly 8 bits.
        super.reader.readBits(7);
        this.count = super.reader.readBits(8);
        this.lengths = new int[this.count];
        this.strings = new String[this.count];
        for (int i = 0; i < this.count; ++i) {
            this.lengths[i] = super.reader.readBits(8);
            if (this.unicode) {
                this.strings[i] = super.reader.readUtf8(this.lengths[i]);
            }
            else {
                this.strings[i] = super.reader.readUtf16(this.lengths[i]);
            }
        }
    }

    @Override
    public void write() {
        super.reader.writeBits(this.code24, 24);
        super.reader.writeFlag(this.unicode);
        // Zero-fills those seven bits so a later read sees the same layout.
        super.reader.writeBits(0, 7);
        super.reader.writeBits(this.count, 8);
        for (int i = 0; i < this.count; ++i) {
            super.reader.writeBits(this.lengths[i], 8);
            if (this.unicode) {
                super.reader.writeUtf8(this.strings[i], this.lengths[i]);
            }
            else {
                super.reader.writeUtf16(this.strings[i], this.lengths[i]);
            }
        }
    }

    @Override
    public int getSize() {
        // Header: 3 code bytes, 1 flag byte and 1 count byte; UTF-16 strings of lengths 3 and 5
        // then give 5 + 7 + 11 = 23.
        int size = 5;
        for (int i = 0; i < this.count; ++i) {
            ++size;
            if (this.unicode) {
                size += this.lengths[i];
            }
            else {
                size += 2 * this.lengths[i];
            }
        }
        return size;
    }
}
