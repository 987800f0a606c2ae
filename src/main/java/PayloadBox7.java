import java.util.Hashtable;

public class PayloadBox7 extends Record {

    private int routeId;
    private TableEntry route;

    public PayloadBox7() {
        super(2, 3);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) {
        r.writeBits(this.routeId, h.routeIdBits);
        this.route.writeFrom(r, h, t);
    }

    public TableEntry getRoute() {
        return this.route;
    }

    public int getRouteId() {
        return this.routeId;
    }

    public void read(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        this.routeId = r.readBits(h.routeIdBits);
        this.route = new TableEntry(0, 0, 0, 0, this.routeId);
        this.route.readFrom(r, h, t);
    }
}
