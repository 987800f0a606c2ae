public class RecordArray extends Record2
{
    private BitRecord[] records;
    private int count;

    public RecordArray() {
        super(5);
        this.count = 0;
        this.records = new BitRecord[255];
    }

    public RecordArray(final BitBuffer reader) throws RecordException {
        super(reader, 5);
    }

    @Override
    public void read() throws RecordException {
        this.records = (BitRecord[])this.readArray(11, 1, 255);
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
