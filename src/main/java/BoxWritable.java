/**
 * Contract for objects that serialize into a BitBuffer and report their size.
 */
public interface BoxWritable {

    void write(BitBuffer bitReader);

    int size();
}
