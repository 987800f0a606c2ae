/**
 * Descriptor holding one 16-bit value, read and written as 16 bits, so getSize is 2 bytes.
 */
public class EsIdRef extends EsDescriptor
{
    private int value;

    public EsIdRef (final BitBuffer reader) throws RecordException {
        super(reader, 15);
    }

    public void read() throws RecordException {
        this.value = super.reader.readBits(16);
    }

    public void write() {
        super.reader.writeBits(this.value, 16);
    }

    public int getSize() {
        return 2;
    }
}
