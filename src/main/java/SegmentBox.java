public class SegmentBox implements BoxWritable {

    private boolean flagA;
    private boolean flagB;
    private int size;
    private boolean flagD;
    public SegmentHeader body;
    private int level;

    public SegmentBox() {
        this.body = new SegmentHeader();
        this.level = 0;
        this.flagA = false;
        this.flagB = false;
    }

    public SegmentBox(BitReader r, int targetHeight, int treeLevel, int codeWidth) {
        this.body = new SegmentHeader();
        this.level = treeLevel;
        this.body.setHeight(Codes.decode((int) codeWidth));
        this.body.setWidth(targetHeight);
        this.read(r);
    }

    public void read(BitReader r) {
        this.flagA = r.readBit();
        this.flagB = r.readBit();
        if (this.flagB) {
            this.size = r.readBits(14);
        }

        this.flagD = r.readBit();
        if (this.level == 0) {
            this.body.read(r);
        }
    }

    public void write(BitReader r) {
        r.writeBit(this.flagA);
        r.writeBit(this.flagB);
        if (this.flagB) {
            r.writeBits(this.size, 14);
        }

        r.writeBit(this.flagD);
        if (this.level == 0) {
            this.body.write(r);
        }
    }

    public int size() {
        int bits = 3;
        if (this.flagB) {
            bits += 14;
        }

        if (this.level == 0) {
            bits += this.body.size();
        }

        return bits;
    }

    public int getFrameCount() {
        return this.body.getMode();
    }

    public int getBodyCount() {
        return this.body.getWidth();
    }
}
