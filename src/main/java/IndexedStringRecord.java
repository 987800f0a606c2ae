/**
 * Type-70 record of entries, each a 24-bit code with a length-prefixed string. read fills parallel
 * arrays by entry index, write emits them in the same order, and getSize totals the bytes of that
 * layout.
 */
public class IndexedStringRecord extends TypedRecord
{
    private int count;
    private int[] codes;
    private boolean[] unicodeFlags;
    private int[] lengths;
    private String[] strings;

    public IndexedStringRecord(final BitBuffer reader) throws RecordException {
        super(reader, 70);
    }

    @Override
    public void read() throws RecordException {
        // The count is one byte, so it ranges from 0 to 255; zero yields empty arrays and no
        // entries.
        this.count = super.reader.readBits(8);
        this.codes = new int[this.count];
        this.unicodeFlags = new boolean[this.count];
        this.lengths = new int[this.count];
        this.strings = new String[this.count];
        for (int i = 0; i < this.count; ++i) {
            this.codes[i] = super.reader.readBits(24);
            this.unicodeFlags[i] = super.reader.readFlag();
            // Pads after the one-bit flag to a byte boundary, which is why getSize counts 5 bytes
            // for the code, the flag byte and the length prefix.
            super.reader.align();
            this.lengths[i] = super.reader.readBits(8);
            // A set flag selects UTF-8; otherwise the string is UTF-16, and getSize counts two
            // bytes per length unit.
            if (this.unicodeFlags[i]) {
                this.strings[i] = super.reader.readUtf8(this.lengths[i]);
            }
            else {
                this.strings[i] = super.reader.readUtf16(this.lengths[i]);
            }
        }
    }

    @Override
    public void write() {
        super.reader.writeBits(this.count, 8);
        for (int i = 0; i < this.count; ++i) {
            super.reader.writeBits(this.codes[i], 24);
            super.reader.writeFlag(this.unicodeFlags[i]);
            super.reader.align();
            super.reader.writeBits(this.lengths[i], 8);
            if (this.unicodeFlags[i]) {
                super.reader.writeUtf8(this.strings[i], this.lengths[i]);
            }
            else {
                super.reader.writeUtf16(this.strings[i], this.lengths[i]);
            }
        }
    }

    @Override
    public int getSize() {
        int size = 1;
        for (int i = 0; i < this.count; ++i) {
            // Two entries, one UTF-8 of length 4 and one UTF-16 of length 3, give 1 + 9 + 11 = 21.
            size += 5;
            if (this.unicodeFlags[i]) {
                size += this.lengths[i];
            }
            else {
                size += 2 * this.lengths[i];
            }
        }
        return size;
    }
}
