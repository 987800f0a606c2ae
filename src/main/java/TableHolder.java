public class TableHolder {

    private int[] indices;
    private int[] values;
    private int[] offsets;
    private byte[] keys;
    private byte[] data;
    private byte[] extra;

    public int[] getOffsets() {
        return this.offsets;
    }

    public int[] getValues() {
        return this.values;
    }

    public int[] getIndices() {
        return this.indices;
    }

    public byte[] getExtra() {
        return this.extra;
    }

    public byte[] getData() {
        return this.data;
    }

    public byte[] getKeys() {
        return this.keys;
    }

    public void setBuffers(byte[] keys, byte[] data, byte[] extra) {
        this.keys = keys;
        this.data = data;
        this.extra = extra;
    }
}
