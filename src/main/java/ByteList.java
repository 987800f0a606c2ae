import java.util.Vector;

public class ByteList extends Record2
{
    private Vector values;

    public ByteList() {
        super(6);
        this.values = new Vector();
    }

    public ByteList(final BitReader reader) throws RecordException {
        super(reader, 6);
    }

    @Override
    public void read() throws RecordException {
        final int len = super.length;
        this.values = new Vector();
        for (int i = 0; i < len; ++i) {
            this.values.addElement(new Integer(super.reader.readBits(8)));
        }
    }

    @Override
    public void write() {
        for (int i = 0; i < this.values.size(); ++i) {
            final int value = (Integer) this.values.elementAt(i);
            super.reader.writeBits(value, 8);
        }
    }

    @Override
    public int getSize() {
        return this.values.size();
    }
}
