/*
 * Wire form of a command that replaces one element of a node's list field: the node id, a field
 * code for the node's type, a 2-bit kind, a 16-bit position only when kind is 0, then the value.
 * The node must already be in the table t, or ParseException is thrown.
 */
import java.util.Hashtable;

public class ReplaceValueRecord extends Record {

    private int nodeId;
    private int fieldCode;
    private int field;
    private ScalarValue value;
    private int position;
    private int kind;
    private int nodeType;

    public ReplaceValueRecord() {
        super(2, 2);
    }

    public void write(BitBuffer r, ConfigHeader h, Hashtable t) throws ParseException {
        r.writeBits(this.nodeId, h.nodeIdBits);
        ContainerNode node = (ContainerNode) t.get(new Integer(this.nodeId));

        if (node == null) {
            throw new ParseException();
        } else {


            this.nodeType = node.getNodeType();
            BitUtil.writeFieldCode(r, this.nodeType, 1, this.field);
            r.writeBits(this.kind, 2);
            if (this.kind == 0) {
                r.writeBits(this.position, 16);
            }

            this.value.write(r, node, BitUtil.ndtOfField(this.nodeType, this.field));


        }
    }

    public ScalarValue getValue() {
        return this.value;
    }

    public int getFieldCode() {
        return this.fieldCode;
    }

    public int getKind() {
        return this.kind;
    }

    public int getNodeId() {
        return this.nodeId;
    }

    public int getPosition() {
        return this.position;
    }

    public void read(BitBuffer r, ConfigHeader h, Hashtable t) throws ParseException {
        this.nodeId = r.readBits(h.nodeIdBits);
        ContainerNode node = (ContainerNode) t.get(new Integer(this.nodeId));
        if (node == null) {
            throw new ParseException();
        } else {
            this.nodeType = node.getNodeType();
            this.fieldCode = BitUtil.readFieldCode(r, this.nodeType, 1);
            this.field = BitUtil.fieldOfCode(this.nodeType, this.fieldCode, 1);
            // Only kind 0 carries a position; Scene.changeValue takes 2 as the first element and 3
            // as the last, so for those kinds position keeps its earlier value, which is 0 for a
            // new record.
            this.kind = r.readBits(2);
            if (this.kind == 0) {
                this.position = r.readBits(16);
            }

            // The result is cast to ScalarValue, so the field's type must decode to a single
            // value.
            this.value = (ScalarValue) ScalarValue.readValue(r, h, t, node, BitUtil.ndtOfField(this.nodeType, this.field), this.field);
        }
    }
}
