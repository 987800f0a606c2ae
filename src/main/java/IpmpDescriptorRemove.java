/*
 * Descriptor command listing 8-bit ids, one per payload byte. The no-argument constructor starts
 * with an empty list for building one; read replaces the list from the stream.
 */
import java.util.Vector;

public class IpmpDescriptorRemove extends DescriptorCommand
{
    private Vector values;

    public IpmpDescriptorRemove() {
        super(6);
        this.values = new Vector();
    }

    public IpmpDescriptorRemove(final BitBuffer reader) throws RecordException {
        super(reader, 6);
    }

    @Override
    public void read() throws RecordException {
        this.values = new Vector();
        // A length of 3 gives 3 ids.
        for (int i = 0; i < super.length; ++i) {
            this.values.addElement(new Integer(super.reader.readBits(8)));
        }
    }

    @Override
    public void write() {
        for (int i = 0; i < this.values.size(); ++i) {
            super.reader.writeBits((Integer) this.values.elementAt(i), 8);
        }
    }

    @Override
    public int getSize() {
        // One byte per id, so the size equals the count.
        return this.values.size();
    }
}
