import java.util.Hashtable;

public class FlagBox extends Record {

    private int routeId;

    public FlagBox() {
        super(1, 3);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) {
        r.writeBits(this.routeId, h.routeIdBits);
    }

    public int getRouteId() {
        return this.routeId;
    }

    public void read(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        this.routeId = r.readBits(h.routeIdBits);
    }
}
