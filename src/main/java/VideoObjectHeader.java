/**
 * Reads a 32-bit start code, keeping it as an id offset by 256 (code 257 gives id 1), then
 * FrameFlags. write reverses this, and size counts four code bytes plus the flags. The no-argument
 * constructor gives id 0 with new flags.
 */
public class VideoObjectHeader {

    private int objectId;

    private FrameFlags flags;

    public VideoObjectHeader() {
        this.objectId = 0;
        this.flags = new FrameFlags();
    }

    public VideoObjectHeader(BitBuffer reader) {
        this.read(reader);
    }

    public void read(BitBuffer r) {
        this.objectId = r.readBits(32) - 256;
        this.flags = new FrameFlags(r);
    }

    public void write(BitBuffer w) {
        w.writeStartCode(256 + this.objectId);
        this.flags.write(w);
    }

    public FrameFlags getFlags() {
        return this.flags;
    }

    public int size() {
        return 4 + this.flags.size();
    }
}
