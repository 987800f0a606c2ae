/*
 * Wire form of a command that replaces a route: the route id in routeIdBits bits, then only the
 * two route ends, without the id flag or name that RouteEntry.writeTo adds. read builds the entry
 * with the id, so it has one.
 */
import java.util.Hashtable;

public class ReplaceRouteRecord extends Record {

    private int routeId;
    private RouteEntry route;

    public ReplaceRouteRecord() {
        super(2, 3);
    }

    public void write(BitBuffer r, ConfigHeader h, Hashtable t) {
        r.writeBits(this.routeId, h.routeIdBits);
        this.route.writeFrom(r, h, t);
    }

    public RouteEntry getRoute() {
        return this.route;
    }

    public int getRouteId() {
        return this.routeId;
    }

    public void read(BitBuffer r, ConfigHeader h, Hashtable t) throws ParseException {
        this.routeId = r.readBits(h.routeIdBits);
        this.route = new RouteEntry(0, 0, 0, 0, this.routeId);
        this.route.readFrom(r, h, t);
    }
}
