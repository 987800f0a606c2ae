/**
 * Parses and writes a visual object header. The full form skips a 32-bit start code, reads an
 * optional identifier (4 + 3 bits) and a 4-bit kind, and reads signal-type fields only for kinds 1
 * and 2. It then moves to the next byte-aligned 24-bit pattern equal to 1, reading one byte at a
 * time, and reads each following block with code 434 as UserData, keeping only the last. The
 * objectOnly form assumes kind 1 with neither identifier nor signal type. Kind 1 then parses a
 * VideoObjectHeader body. write mirrors this with start code 437 and stuffing. size rounds the
 * header bits up to bytes, e.g. no identifier, kind 1 and no signal type give 38 bits, which is 5
 * bytes.
 */
public class VisualObjectHeader {

    private boolean hasIdentifier = false;
    private int verid;
    private int priority;
    private int kind;
    private boolean hasSignalType = false;
    private int videoFormat;
    private boolean videoRange;
    private boolean hasColourDescription;
    private int colourPrimaries;
    private int transferCharacteristics;
    private int matrixCoefficients;
    private UserData userData;
    private VideoObjectHeader body;

    public VisualObjectHeader(BitBuffer r) {
        this.read(r);
    }

    public VisualObjectHeader(BitBuffer r, boolean objectOnly) {
        this.readHeader(r, objectOnly);
    }

    public void read(BitBuffer r) {
        this.readHeader(r, false);
    }

    private void readHeader(BitBuffer r, boolean objectOnly) {
        if (!objectOnly) {
            r.readBits(32);
            this.hasIdentifier = r.readBit();
            if (this.hasIdentifier) {
                this.verid = r.readBits(4);
                this.priority = r.readBits(3);
            }

            this.kind = r.readBits(4);
            if (this.kind == 1 || this.kind == 2) {
                this.readSignalType(r);
            }

            this.skipToStartCode(r);

            while (r.readBits(32) == 434) {
                r.skipBits(-32);
                this.userData = new UserData(r);
            }

            r.skipBits(-32);
        } else {
            this.hasIdentifier = false;
            this.kind = 1;
            this.hasSignalType = false;
        }

        switch (this.kind) {
            case 1:
                this.body = new VideoObjectHeader(r);
            default:
        }
    }

    private void readSignalType(BitBuffer r) {
        this.hasSignalType = r.readBit();
        if (this.hasSignalType) {
            this.videoFormat = r.readBits(3);
            this.videoRange = r.readBit();
            this.hasColourDescription = r.readBit();
            if (this.hasColourDescription) {
                this.colourPrimaries = r.readBits(8);
                this.transferCharacteristics = r.readBits(8);
                this.matrixCoefficients = r.readBits(8);
            }
        }

    }

    public void write(BitBuffer r) {
        r.writeStartCode(437);
        r.writeBit(this.hasIdentifier);
        if (this.hasIdentifier) {
            r.writeBits(this.verid, 4);
            r.writeBits(this.priority, 3);
        }

        r.writeBits(this.kind, 4);
        if (this.kind == 1 || this.kind == 2) {
            this.writeSignalType(r);
        }

        r.writeStuffing();
        if (this.userData != null) {
            this.userData.write(r);
        }

        switch (this.kind) {
            case 1:
                this.body.write(r);
            default:
        }
    }

    private void writeSignalType(BitBuffer r) {

        r.writeBit(this.hasSignalType);

        if (this.hasSignalType) {
            r.writeBits(this.videoFormat, 3);
            r.writeBit(this.videoRange);
            r.writeBit(this.hasColourDescription);

            if (this.hasColourDescription) {
                r.writeBits(this.colourPrimaries, 8);
                r.writeBits(this.transferCharacteristics, 8);
                r.writeBits(this.matrixCoefficients, 8);
            }
        }
    }

    public VideoObjectHeader getBody() {
        return this.body;
    }

    public int getKind() {
        return this.kind;
    }

    public int size() {
        int bits = 33 + (this.hasIdentifier ? 7 : 0);
        bits += 4;
        if (this.kind == 1 || this.kind == 2) {
            bits += this.signalTypeSize();
        }

        int bytes = (bits + 7) / 8;
        if (this.userData != null) {
            bytes += this.userData.size();
        }

        switch (this.kind) {
            case 1:
                bytes += this.body.size();
            default:
                return bytes;
        }
    }

    private int signalTypeSize() {
        int bits = 1;
        if (this.hasSignalType) {
            bits += 5;
            if (this.hasColourDescription) {
                bits += 24;
            }
        }

        return bits;
    }

    private void skipToStartCode(BitBuffer r) {
        r.align();

        while (r.bitsLeft() >= 32 && r.readBits(24) != 1) {
            r.skipBits(-16);
        }

        r.skipBits(-24);
    }
}
