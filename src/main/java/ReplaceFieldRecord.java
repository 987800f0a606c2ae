/*
 * Wire form of a command that sets one field of a node: the node id, a field code chosen from the
 * node's type, then the value encoded for that field's type. read and write both look the node up
 * in the id table t, which must already hold it or ParseException is thrown; the node's type
 * decides how the field code and the value are coded.
 */
import java.util.Hashtable;

public class ReplaceFieldRecord extends Record {

    private int nodeId;
    private int fieldCode;
    private int field;
    private Value value;
    private int nodeType;

    public ReplaceFieldRecord() {
        super(2, 1);
    }

    public void write(BitBuffer r, ConfigHeader h, Hashtable t) throws ParseException {
        r.writeBits(this.nodeId, h.nodeIdBits);
        ContainerNode node = (ContainerNode) t.get(new Integer(this.nodeId));

        if (node == null) {
            throw new ParseException();
        } else {


            this.nodeType = node.getNodeType();
            BitUtil.writeFieldCode(r, this.nodeType, 1, this.field);
            this.value.write(r, node, BitUtil.ndtOfField(this.nodeType, this.field));


        }
    }

    public Value getValue() {
        return this.value;
    }

    public int getFieldCode() {
        return this.fieldCode;
    }

    public int getNodeId() {
        return this.nodeId;
    }

    public void read(BitBuffer r, ConfigHeader h, Hashtable t) throws ParseException {
        this.nodeId = r.readBits(h.nodeIdBits);
        ContainerNode node = (ContainerNode) t.get(new Integer(this.nodeId));
        if (node == null) {
            throw new ParseException();
        } else {
            this.nodeType = node.getNodeType();
            // The code is read with mode 1 for this node type, and fieldOfCode turns it into the
            // field index that picks the value's type.
            this.fieldCode = BitUtil.readFieldCode(r, this.nodeType, 1);
            this.field = BitUtil.fieldOfCode(this.nodeType, this.fieldCode, 1);
            this.value = Value.readValue(r, h, t, node, BitUtil.ndtOfField(this.nodeType, this.field), this.field);
        }
    }
}
