/*
 * Delete-node command record holding one node id, read and written in the header's nodeIdBits
 * width; the node table is not consulted.
 */
import java.util.Hashtable;

public class DeleteNodeRecord extends Record {

    private int nodeId;

    public DeleteNodeRecord() {
        super(1, 0);
    }

    public void write(BitBuffer r, ConfigHeader h, Hashtable t) {
        r.writeBits(this.nodeId, h.nodeIdBits);
    }

    public int getNodeId() {
        return this.nodeId;
    }

    public void read(BitBuffer r, ConfigHeader h, Hashtable t) {
        this.nodeId = r.readBits(h.nodeIdBits);
    }
}
