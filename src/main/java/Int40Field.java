/**
 * Type-71 record holding one 40-bit value, read into a long because it exceeds int range; it
 * occupies 5 bytes.
 */
public class Int40Field extends TypedRecord
{
    private long value;

    public Int40Field (final BitBuffer reader) throws RecordException {
        super(reader, 71);
    }

    public void read() throws RecordException {
        this.value = super.reader.readLong(40);
    }

    public void write() {
        super.reader.writeBits(this.value, 40);
    }

    public int getSize() {
        return 5;
    }
}
