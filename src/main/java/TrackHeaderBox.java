import java.util.Hashtable;

public class TrackHeaderBox extends Record {

    private int trackId;
    private int duration;
    private int width;
    private int height;
    private int flags;
    private int kind;

    public TrackHeaderBox() {
        super(1, 2);
    }

    public void write(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        r.writeBits(this.trackId, h.sizeCode);
        ContainerNode node = (ContainerNode) t.get(new Integer(this.trackId));

        if (node == null) {
            throw new ParseException();
        } else {


            this.kind = node.getNodeType();
            BitUtil.writeFieldCode(r, this.kind, 1, this.width);
            r.writeBits(this.flags, 2);
            if (this.flags == 0) {
                r.writeBits(this.height, 16);
            }


        }
    }

    public int getFlags() {
        return this.flags;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getTrackId() {
        return this.trackId;
    }

    public int getHeight() {
        return this.height;
    }

    public void read(BitReader r, ConfigHeader h, Hashtable t) throws ParseException {
        this.trackId = r.readBits(h.sizeCode);
        ContainerNode node = (ContainerNode) t.get(new Integer(this.trackId));
        if (node == null) {
            throw new ParseException();
        } else {
            this.kind = node.getNodeType();
            this.duration = BitUtil.readFieldCode(r, this.kind, 1);
            this.width = BitUtil.fieldOfCode(this.kind, this.duration, 1);
            this.flags = r.readBits(2);
            if (this.flags == 0) {
                this.height = r.readBits(16);
            }

        }
    }
}
