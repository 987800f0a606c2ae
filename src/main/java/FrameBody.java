public class FrameBody {

    private int scale;

    private FrameFlags flags;

    public FrameBody() {
        this.scale = 0;
        this.flags = new FrameFlags();
    }

    public FrameBody(BitReader reader) {
        this.read(reader);
    }

    public void read(BitReader r) {
        this.scale = r.readBits(32) - 256;
        this.flags = new FrameFlags(r);
    }

    public void write(BitReader w) {
        w.writeStartCode(256 + this.scale);
        this.flags.write(w);
    }

    public FrameFlags getFlags() {
        return this.flags;
    }

    public int size() {
        return 4 + this.flags.size();
    }
}
