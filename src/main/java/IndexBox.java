import java.util.Hashtable;

public class IndexBox extends Record {

    private int nodeId;

    public IndexBox() {
        super(1, 0);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) {
        r.writeBits(this.nodeId, h.nodeIdBits);
    }

    public int getNodeId() {
        return this.nodeId;
    }

    public void read(BitReader r, ConfigHeader h, Hashtable t) {
        this.nodeId = r.readBits(h.nodeIdBits);
    }
}
