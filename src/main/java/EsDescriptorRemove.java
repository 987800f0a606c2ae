/*
 * Reads and writes a descriptor command body: a 10-bit descriptor id, 6 reserved bits, then 16-bit
 * entries that fill the rest of the payload. getSize counts the same bytes that write emits.
 */
import java.util.Vector;

public class EsDescriptorRemove extends DescriptorCommand
{
    private int descriptorId;
    private int reserved;
    private Vector values;

    public EsDescriptorRemove(final BitBuffer reader) throws RecordException {
        super(reader, 4);
    }

    @Override
    public void read() {
        this.descriptorId = super.reader.readBits(10);
        this.reserved = super.reader.readBits(6);
        // Payload bytes after the 2-byte header, two per entry: a length of 8 gives 3 entries.
        final int count = (super.length - 2) / 2;
        this.values = new Vector(16, 64);
        for (int i = 0; i < count; ++i) {
            this.values.addElement(new Integer(super.reader.readBits(16)));
        }
    }

    @Override
    public void write() {
        super.reader.writeBits(this.descriptorId, 10);
        // The reserved bits are always written as ones, not as they were read.
        super.reader.writeBits(63, 6);
        for (int i = 0; i < this.values.size(); ++i) {
            super.reader.writeBits((Integer) this.values.elementAt(i), 16);
        }
    }

    @Override
    public int getSize() {
        return 2 + 2 * this.values.size();
    }
}
