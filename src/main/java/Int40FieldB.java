/**
 * Type-73 record storing one 40-bit value in a long, as 40 bits exceed an int; read, write and
 * getSize agree on 5 bytes.
 */
public class Int40FieldB extends TypedRecord {
    private long value;

    public Int40FieldB(BitBuffer bitReader) throws RecordException {
        super(bitReader, 73);
    }

    @Override
    public void read() throws RecordException {
        this.value = super.reader.readLong(40);
    }

    @Override
    public void write() {
        super.reader.writeBits(this.value, 40);
    }

    @Override
    public int getSize() {
        return 5;
    }
}
