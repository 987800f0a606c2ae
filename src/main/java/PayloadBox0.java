import java.util.Hashtable;

public class PayloadBox0 extends Record {

    private TableEntry payload;

    public PayloadBox0() {
        super(0, 3);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) {
        this.payload.writeTo(r, h, t);
    }

    public TableEntry getPayload() {
        return this.payload;
    }

    public void read(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        this.payload = new TableEntry(r, h, t);
    }
}
