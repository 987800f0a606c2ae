import java.util.Hashtable;

public class SampleBox extends Record {

    private int sampleIndex;

    private ContainerNode entry;

    public SampleBox() {
        super(2, 0);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) {
        r.writeBits(this.sampleIndex, h.nodeIdBits);
        this.entry.setParent(null, 30);
        this.entry.write(r);
    }

    public ContainerNode getEntry() {
        return this.entry;
    }

    public int getSampleIndex() {
        return this.sampleIndex;
    }

    public void read(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        this.sampleIndex = r.readBits(h.nodeIdBits);
        this.entry = ContainerNode.read(r, h, t, null, 30);
    }
}
