/**
 * Descriptor holding one 32-bit value: read and write move exactly 32 bits, so getSize is 4 bytes.
 */
public class EsIdInclude extends EsDescriptor
{
    private int value;

    public EsIdInclude (final BitBuffer reader) throws RecordException {
        super(reader, 14);
    }

    public void read() {
        this.value = super.reader.readBits(32);
    }

    public void write() {
        super.reader.writeBits(this.value, 32);
    }

    public int getSize() {
        return 4;
    }
}
