public class FrameFlags {

    private boolean simple;
    private FrameTable table;

    public FrameFlags() {
        this.simple = true;
    }

    public FrameFlags(BitReader reader) {
        this.read(reader);
    }

    public void read(BitReader r) {
        if (r.bitsLeft() > 32) {
            int header = r.readBits(32);
            r.skipBits(-32);
            if (header >= 288 && header <= 303) {
                this.simple = false;
                this.table = new FrameTable();
                this.table.read(r);
            } else {
                this.simple = true;
            }
        } else {
            this.simple = true;
        }
    }

    public void write(BitReader w) {
        if (!this.simple) {
            this.table.write(w);
        }

    }

    public boolean isSimple() {
        return this.simple;
    }

    public int size() {
        if (!this.simple) {
            return this.table.size();
        }

        return 0;
    }
}
