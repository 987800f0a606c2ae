/*
 * One route between two node fields, read from and written to a bit stream. The full form, used by
 * the stream constructor and writeTo, starts with a flag; if the flag is set, the route id follows
 * and, when names are on, a name string. readFrom and writeFrom carry only the two ends, each as a
 * node id plus a field code valid for that node's type. Both ends are looked up in the id table,
 * so the table must hold those nodes before a route is coded.
 */
import java.util.Hashtable;

public class RouteEntry
{
    /**
     * Set by the id constructor and by the stream flag; Scene stores a route that has no id with
     * id -1.
     */
    private boolean hasId;
    private int routeId;
    private int sourceNodeId;
    private int sourceField;
    private int targetNodeId;
    private int targetField;
    private int sourceFieldCode;
    private int targetFieldCode;
    private String name;
    private int sourceNodeType;
    private int targetNodeType;

    /**
     * Builds an entry whose ends can then be overwritten by readFrom, as ReplaceRouteRecord does
     * once it has read the id.
     */
    public RouteEntry(final int sourceNodeId, final int sourceField, final int targetNodeId, final int targetField, final int routeId) {
        this.hasId = true;
        this.routeId = routeId;
        this.sourceNodeId = sourceNodeId;
        this.sourceField = sourceField;
        this.targetNodeId = targetNodeId;
        this.targetField = targetField;
    }

    public RouteEntry(final BitBuffer reader, final ConfigHeader header, final Hashtable nodeTable) throws ParseException {
        this.hasId = reader.readFlag();
        if (this.hasId) {
            this.routeId = reader.readBits(header.routeIdBits);
            if (header.useNames) {
                this.name = reader.readString();
            }
        }
        this.readFrom(reader, header, nodeTable);
    }

    public void readFrom(final BitBuffer reader, final ConfigHeader header, final Hashtable nodeTable) throws ParseException {
        this.sourceNodeId = reader.readBits(header.nodeIdBits);
        final ContainerNode source = (ContainerNode)nodeTable.get(new Integer(this.sourceNodeId));
        if (source == null) {
            throw new ParseException();
        }
        // The source code uses mode 2 and the target code uses mode 1; writeFrom must use the same
        // modes, or the stream will not read back.
        this.sourceFieldCode = BitUtil.readFieldCode(reader, source.getNodeType(), 2);
        this.sourceField = BitUtil.fieldOfCode(source.getNodeType(), this.sourceFieldCode, 2);
        this.sourceNodeType = source.getNodeType();
        this.targetNodeId = reader.readBits(header.nodeIdBits);
        final ContainerNode target = (ContainerNode)nodeTable.get(new Integer(this.targetNodeId));
        if (target == null) {
            throw new ParseException();
        }
        this.targetFieldCode = BitUtil.readFieldCode(reader, target.getNodeType(), 1);
        this.targetField = BitUtil.fieldOfCode(target.getNodeType(), this.targetFieldCode, 1);
        this.targetNodeType = target.getNodeType();
    }

    public void writeTo(final BitBuffer reader, final ConfigHeader header, final Hashtable nodeTable) {
        reader.writeFlag(this.hasId);
        if (this.hasId) {
            reader.writeBits(this.routeId, header.routeIdBits);
            if (header.useNames) {
                reader.writeString(this.name);
            }
        }
        this.writeFrom(reader, header, nodeTable);
    }

    public void writeFrom(final BitBuffer reader, final ConfigHeader header, final Hashtable nodeTable) {
        reader.writeBits(this.sourceNodeId, header.nodeIdBits);
        // Both nodes must be in the table, because a missing id makes getNodeType run on null. The
        // node types are taken from the table, not from the values stored at read time.
        final int sourceType = ((ContainerNode) nodeTable.get(new Integer(this.sourceNodeId))).getNodeType();
        BitUtil.writeFieldCode(reader, sourceType, 2, this.sourceField);
        this.sourceNodeType = sourceType;
        reader.writeBits(this.targetNodeId, header.nodeIdBits);
        final int targetType = ((ContainerNode) nodeTable.get(new Integer(this.targetNodeId))).getNodeType();
        BitUtil.writeFieldCode(reader, targetType, 1, this.targetField);
        this.targetNodeType = targetType;
    }

    /**
     * Returns the source field code from the entry.
     * @return source field code
     */
    public int getSourceFieldCode() {
        return this.sourceFieldCode;
    }

    public int getSourceNodeId() {
        return this.sourceNodeId;
    }

    public int getRouteId() {
        return this.routeId;
    }

    public int getTargetFieldCode() {
        return this.targetFieldCode;
    }

    public int getTargetNodeId() {
        return this.targetNodeId;
    }

    public boolean hasId() {
        return this.hasId;
    }
}
