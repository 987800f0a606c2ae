import java.util.Hashtable;

public class PayloadBox7 extends Record {

    private int index;
    private TableEntry payload;

    public PayloadBox7() {
        super(2, 3);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) {
        r.writeBits(this.index, h.routeIdBits);
        this.payload.writeFrom(r, h, t);
    }

    public TableEntry getPayload() {
        return this.payload;
    }

    public int getIndex() {
        return this.index;
    }

    public void read(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        this.index = r.readBits(h.routeIdBits);
        this.payload = new TableEntry(0, 0, 0, 0, this.index);
        this.payload.readFrom(r, h, t);
    }
}
