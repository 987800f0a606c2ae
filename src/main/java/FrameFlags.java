/**
 * Peeks a 32-bit header to decide whether a bitstream starts with a video object layer; a header
 * from 288 to 303 makes the flags non-simple and parses the layer, which then handles write and
 * size, while simple flags write nothing and size zero.
 */
public class FrameFlags {

    private boolean simple;
    private VideoObjectLayer layer;

    public FrameFlags() {
        this.simple = true;
    }

    public FrameFlags(BitBuffer reader) {
        this.read(reader);
    }

    public void read(BitBuffer r) {
        // At least 33 bits must remain, so a stream with exactly 32 bits left stays simple.
        if (r.bitsLeft() > 32) {
            int header = r.readBits(32);
            // Rewinds so the layer parser starts at the header just inspected.
            r.skipBits(-32);
            if (header >= 288 && header <= 303) {
                this.simple = false;
                this.layer = new VideoObjectLayer();
                this.layer.read(r);
            } else {
                this.simple = true;
            }
        } else {
            this.simple = true;
        }
    }

    public void write(BitBuffer w) {
        if (!this.simple) {
            this.layer.write(w);
        }

    }

    public boolean isSimple() {
        return this.simple;
    }

    public int size() {
        if (!this.simple) {
            return this.layer.size();
        }

        return 0;
    }
}
