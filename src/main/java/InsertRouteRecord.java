/*
 * Record carrying one route: read builds a RouteEntry from the stream, and write hands the entry
 * to its own writeTo.
 */
import java.util.Hashtable;

public class InsertRouteRecord extends Record {

    private RouteEntry route;

    public InsertRouteRecord() {
        super(0, 3);
    }

    public void write(BitBuffer r, ConfigHeader h, Hashtable t) {
        // route is only set by read.
        this.route.writeTo(r, h, t);
    }

    public RouteEntry getRoute() {
        return this.route;
    }

    public void read(BitBuffer r, ConfigHeader h, Hashtable t) throws ParseException {
        this.route = new RouteEntry(r, h, t);
    }
}
