import java.util.Hashtable;

public class ChunkIndexBox extends Record {

    private int index;
    private int count;
    private int size;
    private ScalarValue trackId;
    private int offset;
    private int flags;
    private int kind;

    public ChunkIndexBox() {
        super(2, 2);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        r.writeBits(this.index, h.sizeCode);
        ContainerNode node = (ContainerNode) t.get(new Integer(this.index));

        if (node == null) {
            throw new ParseException();
        } else {


            this.kind = node.getNodeType();
            BitUtil.writeFieldCode(r, this.kind, 1, this.size);
            r.writeBits(this.flags, 2);
            if (this.flags == 0) {
                r.writeBits(this.offset, 16);
            }

            int nodeIndex = BitUtil.ndtOfField(this.kind, this.size);
            this.trackId.write(r, node, nodeIndex);


        }
    }

    public ScalarValue getChunk() {
        return this.trackId;
    }

    public int getCount() {
        return this.count;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getIndex() {
        return this.index;
    }

    public int getOffset() {
        return this.offset;
    }

    public void read(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        this.index = r.readBits(h.sizeCode);
        ContainerNode node = (ContainerNode) t.get(new Integer(this.index));
        if (node == null) {
            throw new ParseException();
        } else {
            this.kind = node.getNodeType();
            this.count = BitUtil.readFieldCode(r, this.kind, 1);
            this.size = BitUtil.fieldOfCode(this.kind, this.count, 1);
            this.flags = r.readBits(2);
            if (this.flags == 0) {
                this.offset = r.readBits(16);
            }

            this.trackId = (ScalarValue) ScalarValue.readValue(r, h, t, node, BitUtil.ndtOfField(this.kind, this.size), this.size);
        }
    }
}
