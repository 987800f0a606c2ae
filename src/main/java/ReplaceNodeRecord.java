/*
 * Wire form of a command that swaps a node for a new one: the node id in nodeIdBits bits, then the
 * whole new node. Both read and write give the new node no parent and context 30.
 */
import java.util.Hashtable;

public class ReplaceNodeRecord extends Record {

    private int nodeId;

    private ContainerNode node;

    public ReplaceNodeRecord() {
        super(2, 0);
    }

    public void write(BitBuffer r, ConfigHeader h, Hashtable t) {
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

    public void read(BitBuffer r, ConfigHeader h, Hashtable t) throws ParseException {
        this.nodeId = r.readBits(h.nodeIdBits);
        this.node = ContainerNode.read(r, h, t, null, 30);
    }
}
