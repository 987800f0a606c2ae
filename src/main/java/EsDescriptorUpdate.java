/**
 * Descriptor command body of a 10-bit descriptor id, 6 reserved bits and a list of EsDescriptor
 * children read with readArray. write emits the header and then each child's writeTo, and getSize
 * adds the 2 header bytes to the children's total sizes.
 */
public class EsDescriptorUpdate extends DescriptorCommand
{
    private int descriptorId;
    private int reserved;
    private EsDescriptor[] children;
    private int childCount;

    public EsDescriptorUpdate(final BitBuffer reader) throws RecordException {
        super(reader, 3);
    }

    @Override
    public void read() throws RecordException {
        this.descriptorId = super.reader.readBits(10);
        this.reserved = super.reader.readBits(6);
        this.children = (EsDescriptor[])this.readArray(EsDescriptor.typeCodes, 1, 255);
        this.childCount = this.children.length;
    }

    @Override
    public void write() {
        super.reader.writeBits(this.descriptorId, 10);
        // The reserved bits are always written as ones.
        super.reader.writeBits(63, 6);
        for (int i = 0; i < this.childCount; ++i) {
            this.children[i].writeTo(super.reader);
        }
    }

    @Override
    public int getSize() {
        int size = 2;
        for (int i = 0; i < this.childCount; ++i) {
            size += this.children[i].getTotalSize();
        }
        return size;
    }
}
