public abstract class StreamDecoder2 extends ResourceBase {

  public abstract void configure(int first, int second, int third, int fourth);

  public abstract int decode(byte[] data, int off, int end, short[] dst, int outOffset, int avail) throws ArrayIndexOutOfBoundsException;

}
