import java.util.Hashtable;

public class PayloadBox0 extends Record {

    private TableEntry route;

    public PayloadBox0() {
        super(0, 3);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) {
        this.route.writeTo(r, h, t);
    }

    public TableEntry getRoute() {
        return this.route;
    }

    public void read(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        this.route = new TableEntry(r, h, t);
    }
}
