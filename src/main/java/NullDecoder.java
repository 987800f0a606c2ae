/**
 * Accepts a stream without decoding it, since decode does nothing with a chunk. The constructor
 * records the descriptor's kind and priority. For kind 0x40 or 0x20 it takes a handle from the
 * decoder-config payload; otherwise, or when the payload's type doesn't match, handle stays -1. It
 * then attaches to the loader and starts.
 */
public class NullDecoder extends StreamDecoder {

  public boolean needsOutput() {
    return true;
  }

  public void decode(Chunk chunk) throws BaseException {
  }

  public NullDecoder(EsDescriptor esd, ConnectionSource source, ClockManager clocks, MediaObject loader) {
    super(source, clocks, loader);
    this.kind = esd.getKind();
    this.count = esd.getPriority();
    BytePayload bytePayload = esd.getDecoderConfig().getPayload();
    if (bytePayload != null) {
      try {
        if (this.kind == 0x40) {
          handle = ((HandlePayload) bytePayload).getHandle();
        } else if (this.kind == 0x20) {
          handle = ((LinkPayload) bytePayload).getLink().getHandle();
        }
      } catch (Exception e) {
        // payload does not match the kind; handle stays -1
      }
    }
    loader.attach(null, this);
    this.start((String) null);
  }

  public final int kind;

  public final int count;

  public int handle = -1;

}
