import java.util.Hashtable;

public class IndexBox extends Record {

    private int index;

    public IndexBox() {
        super(1, 0);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) {
        r.writeBits(this.index, h.nodeIdBits);
    }

    public int getIndex() {
        return this.index;
    }

    public void read(BitReader r, ConfigHeader h, Hashtable t) {
        this.index = r.readBits(h.nodeIdBits);
    }
}
