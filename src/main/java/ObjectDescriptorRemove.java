/*
 * Command of tag 2 carrying object ids packed as 10-bit values. read() derives the count from the
 * payload length in bytes: 5 bytes give 40 bits, and 40 / 10 = 4 ids, with leftover bits dropped
 * by the integer division. getSize() goes the other way, so 3 ids take (30 + 7) / 8 = 4 bytes, the
 * last 2 bits being padding.
 */
import java.util.Vector;

public class ObjectDescriptorRemove extends DescriptorCommand
{
    private Vector values;

    public ObjectDescriptorRemove() {
        super(2);
        this.values = new Vector(16, 64);
    }

    public ObjectDescriptorRemove(final BitBuffer reader) throws RecordException {
        super(reader, 2);
    }

    @Override
    public void read() {
        final int count = super.length * 8 / 10;
        this.values = new Vector(count);
        for (int i = 0; i < count; ++i) {
            this.values.addElement(new Integer(super.reader.readBits(10)));
        }
    }

    @Override
    public void write() {
        for (int i = 0; i < this.values.size(); ++i) {
            super.reader.writeBits((Integer) this.values.elementAt(i), 10);
        }
    }

    public int[] toIntArray() {
        final int length = this.values.size();
        final int[] array = new int[length];
        for (int i = 0; i < length; ++i) {
            array[i] = (Integer) this.values.elementAt(i);
        }
        return array;
    }

    public int getCount() {
        return this.values.size();
    }

    @Override
    public int getSize() {
        return (10 * this.values.size() + 7) / 8;
    }
}
