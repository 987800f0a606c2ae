public class SegmentHeader {

    private int width;
    private int height;
    private int mode;
    private int countA;
    private int countB;
    private int countC;
    private int countD;
    private int countE;
    private int countF;
    private boolean hasFlagA;
    private int valueA;
    private boolean hasFlagB;
    private int valueB;
    private boolean hasFlagC;
    private int valueC;
    private boolean flagC;
    private boolean[] flagsA;
    private byte[] bytesA;
    private boolean[] flagsB;
    private byte[] bytesB;
    private boolean[] flagsC;
    private byte[] bytesC;
    private byte[] bytesD;
    private byte[] bytesE;
    private boolean[] flagsD;
    private byte[] bytesF;
    private int extraCount;

    public SegmentHeader() {
        this.flagsA = new boolean[0];
        this.bytesA = new byte[0];
        this.flagsB = new boolean[0];
        this.bytesB = new byte[0];
        this.flagsC = new boolean[0];
        this.bytesC = new byte[0];
        this.bytesD = new byte[0];
        this.bytesE = new byte[0];
        this.flagsD = new boolean[0];
        this.bytesF = new byte[0];
    }

    public void read(BitReader r) {
        this.mode = r.readBits(4);
        this.width = r.readBits(2);
        this.height = r.readBits(4);
        this.countA = r.readBits(4);
        this.countB = r.readBits(4);
        this.countC = r.readBits(4);
        this.countD = r.readBits(2);
        this.countE = r.readBits(3);
        this.countF = r.readBits(4);
        this.flagsA = new boolean[this.countA];
        this.bytesA = new byte[this.countA];
        this.flagsB = new boolean[this.countB];
        this.bytesB = new byte[this.countB];
        this.flagsC = new boolean[this.countC];
        this.bytesC = new byte[this.countC];
        this.bytesD = new byte[this.countD];
        this.bytesE = new byte[this.countE];
        this.flagsD = new boolean[this.countF];
        this.bytesF = new byte[this.countF];
        this.hasFlagA = r.readBit();
        if (this.hasFlagA) {
            this.valueA = r.readBits(4);
        }

        this.hasFlagB = r.readBit();
        if (this.hasFlagB) {
            this.valueB = r.readBits(4);
        }

        this.hasFlagC = r.readBit();
        if (this.hasFlagC) {
            this.valueC = r.readBits(2);
            this.flagC = r.readBit();
        }

        int i;
        for (i = 0; i < this.countA; ++i) {
            this.flagsA[i] = r.readBit();
            this.bytesA[i] = (byte) r.readBits(4);
        }

        for (i = 0; i < this.countB; ++i) {
            this.flagsB[i] = r.readBit();
            this.bytesB[i] = (byte) r.readBits(4);
        }

        for (i = 0; i < this.countC; ++i) {
            this.flagsC[i] = r.readBit();
            this.bytesC[i] = (byte) r.readBits(4);
        }

        for (i = 0; i < this.countD; ++i) {
            this.bytesD[i] = (byte) r.readBits(4);
        }

        for (i = 0; i < this.countE; ++i) {
            this.bytesE[i] = (byte) r.readBits(4);
        }

        for (i = 0; i < this.countF; ++i) {
            this.flagsD[i] = r.readBit();
            this.bytesF[i] = (byte) r.readBits(4);
        }

        r.align();
        this.extraCount = r.readBits(8);

        for (i = 0; i < this.extraCount; ++i) {
            r.readBits(8);
        }

    }

    public void write(BitReader r) {
        r.writeBits(this.mode, 4);
        r.writeBits(this.width, 2);
        r.writeBits(this.height, 4);
        r.writeBits(this.countA, 4);
        r.writeBits(this.countB, 4);
        r.writeBits(this.countC, 4);
        r.writeBits(this.countD, 2);
        r.writeBits(this.countE, 3);
        r.writeBits(this.countF, 4);
        r.writeBit(this.hasFlagA);
        if (this.hasFlagA) {
            r.writeBits(this.valueA, 4);
        }

        r.writeBit(this.hasFlagB);
        if (this.hasFlagB) {
            r.writeBits(this.valueB, 4);
        }

        r.writeBit(this.hasFlagC);
        if (this.hasFlagC) {
            r.writeBits(this.valueC, 2);
            r.writeBit(this.flagC);
        }

        int i;
        for (i = 0; i < this.countA; ++i) {
            r.writeBit(this.flagsA[i]);
            r.writeBits(this.bytesA[i], 4);
        }

        for (i = 0; i < this.countB; ++i) {
            r.writeBit(this.flagsB[i]);
            r.writeBits(this.bytesB[i], 4);
        }

        for (i = 0; i < this.countC; ++i) {
            r.writeBit(this.flagsC[i]);
            r.writeBits(this.bytesC[i], 4);
        }

        for (i = 0; i < this.countD; ++i) {
            r.writeBits(this.bytesD[i], 4);
        }

        for (i = 0; i < this.countE; ++i) {
            r.writeBits(this.bytesE[i], 4);
        }

        for (i = 0; i < this.countF; ++i) {
            r.writeBit(this.flagsD[i]);
            r.writeBits(this.bytesF[i], 4);
        }

        r.align();
        r.writeBits(0, 8);
    }

    public int size() {
        int bits = 34;
        if (this.hasFlagA) {
            bits += 4;
        }

        if (this.hasFlagB) {
            bits += 4;
        }

        if (this.hasFlagC) {
            bits += 3;
        }

        bits += 5 * (this.countA + this.countB + this.countC + this.countF);
        bits += 4 * (this.countD + this.countE);
        bits += 7;
        bits &= -8;
        bits += 8;
        return bits;
    }

    public int getMode() {
        return this.mode;
    }

    public int getWidth() {
        return this.height;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public void setHeight(int i) {
        this.height = i;
    }
}
