/*
 * Holds a user-data block read from a bit stream: the 32-bit marker 434 followed by raw bytes up
 * to the next 24-bit pattern equal to 1. write puts the same marker and bytes back, and size
 * counts them.
 */
import java.util.Vector;

public class UserData {

    private int length;
    private byte[] data;

    public UserData(BitBuffer r) {
        this.read(r);
    }

    public void read(BitBuffer r) {
        r.align();
        // Without the marker the 32 bits are rewound and nothing is stored, so length stays 0 and
        // write and size produce nothing.
        if (r.readBits(32) != 434) {
            r.skipBits(-32);
        } else {
            Vector list;
            byte value;
            // Each pass peeks 24 bits, rewinds them, then takes one byte; the final rewind leaves
            // the reader on the pattern equal to 1.
            for (list = new Vector(); r.readBits(24) != 1; list.addElement(new Byte(value))) {
                r.skipBits(-24);
                value = (byte) r.readBits(8);
            }

            r.skipBits(-24);
            this.length = list.size();
            this.data = new byte[this.length];

            for (int i = 0; i < this.length; ++i) {
                this.data[i] = (Byte) list.elementAt(i);
            }

            list.removeAllElements();
            list = null;
        }
    }

    public void write(BitBuffer r) {
        if (this.length > 0) {
            r.align();
            r.writeBits(434, 32);

            for (int i = 0; i < this.length; ++i) {
                r.writeBits(this.data[i], 8);
            }
        }

    }

    public int size() {
        // Four marker bytes plus the data, e.g. 3 data bytes give 7.
        return this.length > 0 ? 4 + this.length : 0;
    }
}
