/**
 * Type-67 record holding a single 24-bit value, written back as 24 bits; getSize reports the
 * matching 3 bytes.
 */
public class Int24Field extends TypedRecord
{
    private int value;

    public Int24Field (final BitBuffer reader) throws RecordException {
        super(reader, 67);
    }

    public void read() throws RecordException {
        this.value = super.reader.readBits(24);
    }

    public void write() {
        super.reader.writeBits(this.value, 24);
    }

    public int getSize() {
        return 3;
    }
}
