/**
 * Descriptor command holding IpmpDescriptor records, read with readArray under tag 11. write emits
 * each record's writeTo, and getSize sums their total sizes with no header of its own.
 */
public class IpmpDescriptorUpdate extends DescriptorCommand
{
    private IpmpDescriptor[] records;
    private int count;

    public IpmpDescriptorUpdate() {
        super(5);
        this.count = 0;
        // The array has room for 255 records, but count is 0, so write and getSize see no records.
        this.records = new IpmpDescriptor[255];
    }

    public IpmpDescriptorUpdate(final BitBuffer reader) throws RecordException {
        super(reader, 5);
    }

    @Override
    public void read() throws RecordException {
        this.records = (IpmpDescriptor[])this.readArray(11, 1, 255);
        this.count = this.records.length;
    }

    @Override
    public void write() {
        for (int i = 0; i < this.count; ++i) {
            this.records[i].writeTo(super.reader);
        }
    }

    @Override
    public int getSize() {
        int size = 0;
        for (int i = 0; i < this.count; ++i) {
            size += this.records[i].getTotalSize();
        }
        return size;
    }
}
