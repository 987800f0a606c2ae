import java.util.Hashtable;

public class SampleBox extends Record {

    private int nodeId;

    private ContainerNode node;

    public SampleBox() {
        super(2, 0);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) {
        r.writeBits(this.nodeId, h.nodeIdBits);
        this.node.setParent(null, 30);
        this.node.write(r);
    }

    public ContainerNode getNode() {
        return this.node;
    }

    public int getNodeId() {
        return this.nodeId;
    }

    public void read(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        this.nodeId = r.readBits(h.nodeIdBits);
        this.node = ContainerNode.read(r, h, t, null, 30);
    }
}
