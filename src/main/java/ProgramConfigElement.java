/**
 * Reads and writes a bit-packed program configuration: a fixed header of tag, object type,
 * sampling index and element counts, three optional mixdown entries, per-element tag lists, a byte
 * alignment and a comment. read() and write() must move through the fields in the same order and
 * widths, and size() gives that same layout's length in bits. The comment text is skipped on read
 * and written back with length 0, so it does not survive a round trip. The arrays start empty and
 * only read() resizes them.
 */
public class ProgramConfigElement {

    private int objectType;
    private int samplingIndex;
    private int instanceTag;
    private int frontCount;
    private int sideCount;
    private int backCount;
    private int lfeCount;
    private int assocDataCount;
    private int ccCount;
    private boolean hasMonoMixdown;
    private int monoMixdown;
    private boolean hasStereoMixdown;
    private int stereoMixdown;
    private boolean hasMatrixMixdown;
    private int matrixMixdown;
    private boolean pseudoSurround;
    private boolean[] frontIsPair;
    private byte[] frontTags;
    private boolean[] sideIsPair;
    private byte[] sideTags;
    private boolean[] backIsPair;
    private byte[] backTags;
    private byte[] lfeTags;
    private byte[] assocDataTags;
    private boolean[] ccIsIndependent;
    private byte[] ccTags;
    private int commentLength;

    /**
     * Empty arrays let write() and size() work on a fresh instance, where every count is 0.
     */
    public ProgramConfigElement() {
        this.frontIsPair = new boolean[0];
        this.frontTags = new byte[0];
        this.sideIsPair = new boolean[0];
        this.sideTags = new byte[0];
        this.backIsPair = new boolean[0];
        this.backTags = new byte[0];
        this.lfeTags = new byte[0];
        this.assocDataTags = new byte[0];
        this.ccIsIndependent = new boolean[0];
        this.ccTags = new byte[0];
    }

    public void read(BitBuffer r) {
        // Header widths are 4+2+4+4+4+4+2+3+4 = 31 bits.
        this.instanceTag = r.readBits(4);
        this.objectType = r.readBits(2);
        this.samplingIndex = r.readBits(4);
        this.frontCount = r.readBits(4);
        this.sideCount = r.readBits(4);
        this.backCount = r.readBits(4);
        // Two bits cap LFE elements at 3 and three bits cap association elements at 7; the other
        // counts reach 15.
        this.lfeCount = r.readBits(2);
        this.assocDataCount = r.readBits(3);
        this.ccCount = r.readBits(4);
        // Arrays are sized from the counts just read, before any element bits, so the loops below
        // stay within range.
        this.frontIsPair = new boolean[this.frontCount];
        this.frontTags = new byte[this.frontCount];
        this.sideIsPair = new boolean[this.sideCount];
        this.sideTags = new byte[this.sideCount];
        this.backIsPair = new boolean[this.backCount];
        this.backTags = new byte[this.backCount];
        this.lfeTags = new byte[this.lfeCount];
        this.assocDataTags = new byte[this.assocDataCount];
        this.ccIsIndependent = new boolean[this.ccCount];
        this.ccTags = new byte[this.ccCount];
        // Each mixdown is a presence bit followed by its value only when set: 4 bits for mono, 4
        // for stereo, and 2 plus a pseudo-surround bit for matrix.
        this.hasMonoMixdown = r.readBit();
        if (this.hasMonoMixdown) {
            this.monoMixdown = r.readBits(4);
        }

        this.hasStereoMixdown = r.readBit();
        if (this.hasStereoMixdown) {
            this.stereoMixdown = r.readBits(4);
        }

        this.hasMatrixMixdown = r.readBit();
        if (this.hasMatrixMixdown) {
            this.matrixMixdown = r.readBits(2);
            this.pseudoSurround = r.readBit();
        }

        int i;
        // Front, side, back and coupling entries take 5 bits each (a flag plus a 4-bit tag); LFE
        // and association entries are a bare 4-bit tag.
        for (i = 0; i < this.frontCount; ++i) {
            this.frontIsPair[i] = r.readBit();
            this.frontTags[i] = (byte) r.readBits(4);
        }

        for (i = 0; i < this.sideCount; ++i) {
            this.sideIsPair[i] = r.readBit();
            this.sideTags[i] = (byte) r.readBits(4);
        }

        for (i = 0; i < this.backCount; ++i) {
            this.backIsPair[i] = r.readBit();
            this.backTags[i] = (byte) r.readBits(4);
        }

        for (i = 0; i < this.lfeCount; ++i) {
            this.lfeTags[i] = (byte) r.readBits(4);
        }

        for (i = 0; i < this.assocDataCount; ++i) {
            this.assocDataTags[i] = (byte) r.readBits(4);
        }

        for (i = 0; i < this.ccCount; ++i) {
            this.ccIsIndependent[i] = r.readBit();
            this.ccTags[i] = (byte) r.readBits(4);
        }

        // Alignment comes before the comment length, so the length and the comment bytes sit on
        // byte boundaries.
        r.align();
        this.commentLength = r.readBits(8);

        // Comment bytes are consumed only to move the reader past them; their content is not kept.
        for (i = 0; i < this.commentLength; ++i) {
            r.readBits(8);
        }

    }

    /**
     * Mirrors read() field by field, with the counts, not the array lengths, driving the loops.
     */
    public void write(BitBuffer r) {
        r.writeBits(this.instanceTag, 4);
        r.writeBits(this.objectType, 2);
        r.writeBits(this.samplingIndex, 4);
        r.writeBits(this.frontCount, 4);
        r.writeBits(this.sideCount, 4);
        r.writeBits(this.backCount, 4);
        r.writeBits(this.lfeCount, 2);
        r.writeBits(this.assocDataCount, 3);
        r.writeBits(this.ccCount, 4);
        r.writeBit(this.hasMonoMixdown);
        if (this.hasMonoMixdown) {
            r.writeBits(this.monoMixdown, 4);
        }

        r.writeBit(this.hasStereoMixdown);
        if (this.hasStereoMixdown) {
            r.writeBits(this.stereoMixdown, 4);
        }

        r.writeBit(this.hasMatrixMixdown);
        if (this.hasMatrixMixdown) {
            r.writeBits(this.matrixMixdown, 2);
            r.writeBit(this.pseudoSurround);
        }

        int i;
        for (i = 0; i < this.frontCount; ++i) {
            r.writeBit(this.frontIsPair[i]);
            r.writeBits(this.frontTags[i], 4);
        }

        for (i = 0; i < this.sideCount; ++i) {
            r.writeBit(this.sideIsPair[i]);
            r.writeBits(this.sideTags[i], 4);
        }

        for (i = 0; i < this.backCount; ++i) {
            r.writeBit(this.backIsPair[i]);
            r.writeBits(this.backTags[i], 4);
        }

        for (i = 0; i < this.lfeCount; ++i) {
            r.writeBits(this.lfeTags[i], 4);
        }

        for (i = 0; i < this.assocDataCount; ++i) {
            r.writeBits(this.assocDataTags[i], 4);
        }

        for (i = 0; i < this.ccCount; ++i) {
            r.writeBit(this.ccIsIndependent[i]);
            r.writeBits(this.ccTags[i], 4);
        }

        r.align();
        // A comment length of 0 with no bytes is written, whatever length read() met.
        r.writeBits(0, 8);
    }

    /**
     * Returns a length in bits, always a multiple of 8.
     */
    public int size() {
        // 34 is the 31 header bits plus the three mixdown presence bits.
        int bits = 34;
        if (this.hasMonoMixdown) {
            bits += 4;
        }

        if (this.hasStereoMixdown) {
            bits += 4;
        }

        if (this.hasMatrixMixdown) {
            bits += 3;
        }

        // Example: one front and one LFE element with no mixdowns gives 34 + 5 + 4 = 43 bits.
        bits += 5 * (this.frontCount + this.sideCount + this.backCount + this.ccCount);
        bits += 4 * (this.lfeCount + this.assocDataCount);
        // Adding 7 and clearing the low three bits rounds up to a byte boundary, matching the
        // align step: 43 becomes 50, then 48.
        bits += 7;
        bits &= -8;
        // The 8 comment-length bits come last, so the example totals 56 bits; no comment bytes are
        // counted, matching write().
        bits += 8;
        return bits;
    }

    public int getInstanceTag() {
        return this.instanceTag;
    }

    public int getSamplingIndex() {
        return this.samplingIndex;
    }

    /**
     * Must fit in 2 bits (0 to 3) to be written in the width read() expects.
     */
    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    /**
     * Must fit in 4 bits (0 to 15) to be written in the width read() expects.
     */
    public void setSamplingIndex(int samplingIndex) {
        this.samplingIndex = samplingIndex;
    }
}
