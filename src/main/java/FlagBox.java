import java.util.Hashtable;

public class FlagBox extends Record {

    private int index;

    public FlagBox() {
        super(1, 3);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) {
        r.writeBits(this.index, h.routeIdBits);
    }

    public int getIndex() {
        return this.index;
    }

    public void read(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        this.index = r.readBits(h.routeIdBits);
    }
}
