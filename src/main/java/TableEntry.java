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
            this.optionalValue = reader.readBits(header.rateCode);
            if (header.present) {
                this.text = reader.readString();
            }
        }
        this.readFrom(reader, header, nodeTable);
    }

    public void readFrom(final BitReader reader, final ConfigHeader header, final Hashtable nodeTable) throws ParseException {
        this.refA = reader.readBits(header.sizeCode);
        final ContainerNode elemA = (ContainerNode)nodeTable.get(new Integer(this.refA));
        if (elemA == null) {
            throw new ParseException();
        }
        this.valueA = BitUtil.readFieldCode(reader, elemA.getNodeType(), 2);
        this.bitsA = BitUtil.fieldOfCode(elemA.getNodeType(), this.valueA, 2);
        this.lastA = elemA.getNodeType();
        this.refB = reader.readBits(header.sizeCode);
        final ContainerNode elemB = (ContainerNode)nodeTable.get(new Integer(this.refB));
        if (elemB == null) {
            throw new ParseException();
        }
        this.valueB = BitUtil.readFieldCode(reader, elemB.getNodeType(), 1);
        this.bitsB = BitUtil.fieldOfCode(elemB.getNodeType(), this.valueB, 1);
        this.lastB = elemB.getNodeType();
    }

    public void writeTo(final BitReader reader, final ConfigHeader header, final Hashtable nodeTable) {
        reader.writeFlag(this.present);
        if (this.present) {
            reader.writeBits(this.optionalValue, header.rateCode);
            if (header.present) {
                reader.writeString(this.text);
            }
        }
        this.writeFrom(reader, header, nodeTable);
    }

    public void writeFrom(final BitReader reader, final ConfigHeader header, final Hashtable nodeTable) {
        reader.writeBits(this.refA, header.sizeCode);
        final int presenceA = ((ContainerNode) nodeTable.get(new Integer(this.refA))).getNodeType();
        BitUtil.writeFieldCode(reader, presenceA, 2, this.bitsA);
        this.lastA = presenceA;
        reader.writeBits(this.refB, header.sizeCode);
        final int presenceB = ((ContainerNode) nodeTable.get(new Integer(this.refB))).getNodeType();
        BitUtil.writeFieldCode(reader, presenceB, 1, this.bitsB);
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
