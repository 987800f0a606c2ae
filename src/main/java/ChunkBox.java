import java.util.Hashtable;

public class ChunkBox extends Record {

    private int index;
    private int count;
    private int size;
    private Value chunk;
    private int kind;

    public ChunkBox() {
        super(2, 1);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        r.writeBits(this.index, h.sizeCode);
        ContainerNode node = (ContainerNode) t.get(new Integer(this.index));

        if (node == null) {
            throw new ParseException();
        } else {


            this.kind = node.getNodeType();
            BitUtil.writeFieldCode(r, this.kind, 1, this.size);
            int nodeIndex = BitUtil.ndtOfField(this.kind, this.size);
            this.chunk.write(r, node, nodeIndex);


        }
    }

    public Value getChunk() {
        return this.chunk;
    }

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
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
            this.chunk = Value.readValue(r, h, t, node, BitUtil.ndtOfField(this.kind, this.size), this.size);
        }
    }
}
