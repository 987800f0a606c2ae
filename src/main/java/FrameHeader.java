public class FrameHeader {

    private boolean hasExtra = false;
    private int extraBits;
    private int extraLen;
    private int kind;
    private boolean hasPad = false;
    private int padLen;
    private boolean flagG;
    private boolean flagH;
    private int valA;
    private int valB;
    private int valC;
    private PaddingBox padding;
    private FrameBody body;

    public FrameHeader(BitReader r) {
        this.read(r);
    }

    public FrameHeader(BitReader r, boolean format) {
        this.readHeader(r, format);
    }

    public void read(BitReader r) {
        this.readHeader(r, false);
    }

    private void readHeader(BitReader r, boolean format) {
        if (!format) {
            r.readBits(32);
            this.hasExtra = r.readBit();
            if (this.hasExtra) {
                this.extraBits = r.readBits(4);
                this.extraLen = r.readBits(3);
            }

            this.kind = r.readBits(4);
            if (this.kind == 1 || this.kind == 2) {
                this.readPad(r);
            }

            this.skipPad(r);

            while (r.readBits(32) == 434) {
                r.skipBits(-32);
                this.padding = new PaddingBox(r);
            }

            r.skipBits(-32);
        } else {
            this.hasExtra = false;
            this.kind = 1;
            this.hasPad = false;
        }

        switch (this.kind) {
            case 1:
                this.body = new FrameBody(r);
            default:
        }
    }

    private void readPad(BitReader r) {
        this.hasPad = r.readBit();
        if (this.hasPad) {
            this.padLen = r.readBits(3);
            this.flagG = r.readBit();
            this.flagH = r.readBit();
            if (this.flagH) {
                this.valA = r.readBits(8);
                this.valB = r.readBits(8);
                this.valC = r.readBits(8);
            }
        }

    }

    public void write(BitReader r) {
        r.writeStartCode(437);
        r.writeBit(this.hasExtra);
        if (this.hasExtra) {
            r.writeBits(this.extraBits, 4);
            r.writeBits(this.extraLen, 3);
        }

        r.writeBits(this.kind, 4);
        if (this.kind == 1 || this.kind == 2) {
            this.writePad(r);
        }

        r.writeStuffing();
        if (this.padding != null) {
            this.padding.write(r);
        }

        switch (this.kind) {
            case 1:
                this.body.write(r);
            default:
        }
    }

    private void writePad(BitReader r) {

        r.writeBit(this.hasPad);

        if (this.hasPad) {
            r.writeBits(this.padLen, 3);
            r.writeBit(this.flagG);
            r.writeBit(this.flagH);

            if (this.flagH) {
                r.writeBits(this.valA, 8);
                r.writeBits(this.valB, 8);
                r.writeBits(this.valC, 8);
            }
        }
    }

    public FrameBody getBody() {
        return this.body;
    }

    public int getKind() {
        return this.kind;
    }

    public int size() {
        int bits = 33 + (this.hasExtra ? 7 : 0);
        bits += 4;
        if (this.kind == 1 || this.kind == 2) {
            bits += this.padSize();
        }

        int bytes = (bits + 7) / 8;
        if (this.padding != null) {
            bytes += this.padding.size();
        }

        switch (this.kind) {
            case 1:
                bytes += this.body.size();
            default:
                return bytes;
        }
    }

    private int padSize() {
        int bits = 1;
        if (this.hasPad) {
            bits += 5;
            if (this.flagH) {
                bits += 24;
            }
        }

        return bits;
    }

    private void skipPad(BitReader r) {
        r.align();

        while (r.bitsLeft() >= 32 && r.readBits(24) != 1) {
            r.skipBits(-16);
        }

        r.skipBits(-24);
    }
}
