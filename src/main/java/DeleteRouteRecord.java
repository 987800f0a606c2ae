/*
 * Delete-route command record carrying only a route id, coded in the header's routeIdBits width;
 * read and write ignore the node table.
 */
import java.util.Hashtable;

public class DeleteRouteRecord extends Record {

    private int routeId;

    public DeleteRouteRecord() {
        super(1, 3);
    }

    public void write(BitBuffer r, ConfigHeader h, Hashtable t) {
        r.writeBits(this.routeId, h.routeIdBits);
    }

    public int getRouteId() {
        return this.routeId;
    }

    public void read(BitBuffer r, ConfigHeader h, Hashtable t) throws ParseException {
        this.routeId = r.readBits(h.routeIdBits);
    }
}
