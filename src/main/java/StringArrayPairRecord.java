/**
 * Type-69 record of key/value string pairs followed by a tail string. A 24-bit code comes first,
 * then a flag that sets the encoding for every string: set means UTF-8, clear means UTF-16. read
 * fills parallel key and value arrays, write must emit the fields in the same order, and getSize
 * sums the same layout.
 */
public class StringArrayPairRecord extends TypedRecord
{
    private int code24;
    private boolean unicode;
    private int count;
    private int[] keyLengths;
    private String[] keys;
    private int[] valueLengths;
    private String[] values;
    private int tailLength;
    private String tail;

    public StringArrayPairRecord(final BitBuffer reader) throws RecordException {
        super(reader, 69);
    }

    @Override
    public void read() throws RecordException {
        this.code24 = super.reader.readBits(24);
        this.unicode = super.reader.readFlag();
        // Pads the flag to a byte, so code, flag and count make up the 5-byte header that getSize
        // starts from.
        super.reader.align();
        // Up to 255 pairs; each key and each value has its own one-byte length.
        this.count = super.reader.readBits(8);
        this.keyLengths = new int[this.count];
        this.keys = new String[this.count];
        this.valueLengths = new int[this.count];
        this.values = new String[this.count];
        for (int i = 0; i < this.count; ++i) {
            this.keyLengths[i] = super.reader.readBits(8);
            if (this.unicode) {
                this.keys[i] = super.reader.readUtf8(this.keyLengths[i]);
            }
            else {
                this.keys[i] = super.reader.readUtf16(this.keyLengths[i]);
            }
            this.valueLengths[i] = super.reader.readBits(8);
            if (this.unicode) {
                this.values[i] = super.reader.readUtf8(this.valueLengths[i]);
            }
            else {
                this.values[i] = super.reader.readUtf16(this.valueLengths[i]);
            }
        }
        // The tail length is stored as a run of bytes; 255 means another byte follows.
        int b;
        // Reset because the loop accumulates with +=.
        this.tailLength = 0;
        do {
            b = super.reader.readBits(8);
            this.tailLength += b;
        } while (b == 255);
        if (this.unicode) {
            this.tail = super.reader.readUtf8(this.tailLength);
        }
        else {
            this.tail = super.reader.readUtf16(this.tailLength);
        }
    }

    @Override
    public void write() {
        super.reader.writeBits(this.code24, 24);
        super.reader.writeFlag(this.unicode);
        super.reader.align();
        super.reader.writeBits(this.count, 8);
        for (int i = 0; i < this.count; ++i) {
            super.reader.writeBits(this.keyLengths[i], 8);
            if (this.unicode) {
                super.reader.writeUtf8(this.keys[i], this.keyLengths[i]);
            }
            else {
                super.reader.writeUtf16(this.keys[i], this.keyLengths[i]);
            }
            super.reader.writeBits(this.valueLengths[i], 8);
            if (this.unicode) {
                super.reader.writeUtf8(this.values[i], this.valueLengths[i]);
            }
            else {
                super.reader.writeUtf16(this.values[i], this.valueLengths[i]);
            }
        }
        int rest;
        // Mirrors the read loop: a tailLength of 600 writes 255, 255, 90, and a tailLength of 255
        // writes 255 then a closing 0, which read sums back to 255.
        for (rest = this.tailLength; rest > 254; rest -= 255) {
            super.reader.writeBits(255, 8);
        }
        super.reader.writeBits(rest, 8);
        if (this.unicode) {
            super.reader.writeUtf8(this.tail, this.tailLength);
        }
        else {
            super.reader.writeUtf16(this.tail, this.tailLength);
        }
    }

    @Override
    public int getSize() {
        // 3 code bytes, 1 flag byte and 1 count byte.
        int size = 5;
        for (int i = 0; i < this.count; ++i) {
            ++size;
            if (this.unicode) {
                size += this.keyLengths[i];
            }
            else {
                size += 2 * this.keyLengths[i];
            }
            ++size;
            if (this.unicode) {
                size += this.valueLengths[i];
            }
            else {
                size += 2 * this.valueLengths[i];
            }
        }
        // One prefix byte plus one per full 255: 600 / 255 = 2 gives 3 bytes, matching the three
        // written.
        size += 1 + this.tailLength / 255;
        if (this.unicode) {
            size += this.tailLength;
        }
        else {
            // UTF-16 lengths count two bytes each, so a tail of length 10 adds 20.
            size += 2 * this.tailLength;
        }
        return size;
    }
}
