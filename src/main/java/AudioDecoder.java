/**
 * Contract for audio decoders: configure with stream parameters, then decode byte ranges into
 * short samples.
 */
public abstract class AudioDecoder extends ResourceBase {

  public abstract void configure(int objectType, int channels, int pceTag, int sfIndex);

  public abstract int decode(byte[] data, int off, int end, short[] dst, int outOffset, int avail) throws ArrayIndexOutOfBoundsException;

}
