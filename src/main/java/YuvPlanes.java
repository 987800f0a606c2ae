/**
 * Holds Y, U and V byte planes, which setPlanes assigns together and the getters return as the
 * same arrays, not copies, plus indices, values and offsets int arrays that have only getters and
 * start out null.
 */
public class YuvPlanes {

    private int[] indices;
    private int[] values;
    private int[] offsets;
    private byte[] yPlane;
    private byte[] uPlane;
    private byte[] vPlane;

    public int[] getOffsets() {
        return this.offsets;
    }

    public int[] getValues() {
        return this.values;
    }

    public int[] getIndices() {
        return this.indices;
    }

    public byte[] getVPlane() {
        return this.vPlane;
    }

    public byte[] getUPlane() {
        return this.uPlane;
    }

    public byte[] getYPlane() {
        return this.yPlane;
    }

    public void setPlanes(byte[] yPlane, byte[] uPlane, byte[] vPlane) {
        this.yPlane = yPlane;
        this.uPlane = uPlane;
        this.vPlane = vPlane;
    }
}
