public interface BoxWritable {

    void write(BitReader bitReader);

    int size();
}
