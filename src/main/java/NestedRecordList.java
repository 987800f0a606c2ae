public class NestedRecordList extends Record2
{
    private int descriptorId;
    private int reserved;
    private RecordField[] children;
    private int childCount;

    public NestedRecordList(final BitBuffer reader) throws RecordException {
        super(reader, 3);
    }

    @Override
    public void read() throws RecordException {
        this.descriptorId = super.reader.readBits(10);
        this.reserved = super.reader.readBits(6);
        this.children = (RecordField[])this.readArray(RecordField.typeCodes, 1, 255);
        this.childCount = this.children.length;
    }

    @Override
    public void write() {
        super.reader.writeBits(this.descriptorId, 10);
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
