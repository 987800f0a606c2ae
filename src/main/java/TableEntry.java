import java.util.Hashtable;

public class TableEntry
{
    private boolean present;
    private int optionalValue;
    private int refA;
    private int bitsA;
    private int refB;
    private int bitsB;
    private int valueA;
    private int valueB;
    private String text;
    private int lastA;
    private int lastB;

    public TableEntry(final int refA, final int bitsA, final int refB, final int bitsB, final int value) {
        this.present = true;
        this.optionalValue = value;
        this.refA = refA;
        this.bitsA = bitsA;
        this.refB = refB;
        this.bitsB = bitsB;
    }

    public TableEntry(final BitReader reader, final ConfigHeader header, final Hashtable nodeTable) throws ParseException {
        this.present = reader.readFlag();
        if (this.present) {
            this.optionalValue = reader.readBits(header.routeIdBits);
            if (header.useNames) {
                this.text = reader.readString();
            }
        }
        this.readFrom(reader, header, nodeTable);
    }

    public void readFrom(final BitReader reader, final ConfigHeader header, final Hashtable nodeTable) throws ParseException {
        this.refA = reader.readBits(header.nodeIdBits);
        final ContainerNode elemA = (ContainerNode)nodeTable.get(new Integer(this.refA));
        if (elemA == null) {
            throw new ParseException();
        }
        this.valueA = BitUtil.readField(reader, elemA.getPresence(), 2);
        this.bitsA = BitUtil.offsetOf(elemA.getPresence(), this.valueA, 2);
        this.lastA = elemA.getPresence();
        this.refB = reader.readBits(header.nodeIdBits);
        final ContainerNode elemB = (ContainerNode)nodeTable.get(new Integer(this.refB));
        if (elemB == null) {
            throw new ParseException();
        }
        this.valueB = BitUtil.readField(reader, elemB.getPresence(), 1);
        this.bitsB = BitUtil.offsetOf(elemB.getPresence(), this.valueB, 1);
        this.lastB = elemB.getPresence();
    }

    public void writeTo(final BitReader reader, final ConfigHeader header, final Hashtable nodeTable) {
        reader.writeFlag(this.present);
        if (this.present) {
            reader.writeBits(this.optionalValue, header.routeIdBits);
            if (header.useNames) {
                reader.writeString(this.text);
            }
        }
        this.writeFrom(reader, header, nodeTable);
    }

    public void writeFrom(final BitReader reader, final ConfigHeader header, final Hashtable nodeTable) {
        reader.writeBits(this.refA, header.nodeIdBits);
        final int presenceA = ((ContainerNode) nodeTable.get(new Integer(this.refA))).getPresence();
        BitUtil.writeField(reader, presenceA, 2, this.bitsA);
        this.lastA = presenceA;
        reader.writeBits(this.refB, header.nodeIdBits);
        final int presenceB = ((ContainerNode) nodeTable.get(new Integer(this.refB))).getPresence();
        BitUtil.writeField(reader, presenceB, 1, this.bitsB);
        this.lastB = presenceB;
    }

    /**
     * Returns the value from the entry.
     * @return Value
     */
    public int getValueA() {
        return this.valueA;
    }

    public int getRefA() {
        return this.refA;
    }

    public int getOptionalValue() {
        return this.optionalValue;
    }

    public int getValueB() {
        return this.valueB;
    }

    public int getRefB() {
        return this.refB;
    }

    public boolean isPresent() {
        return this.present;
    }
}
