public class LinkedSegment extends StreamDecoder {

  public boolean needsOutput() {
    return true;
  }

  public void decode(Chunk chunk) throws BaseException {
  }

  public LinkedSegment(RecordField esd, ConnectionSource source, ClockManager clocks, Loader loader) {
    super(source, clocks, loader);
    this.kind = esd.getKind();
    this.count = esd.getCount();
    BytePayload bytePayload = esd.getContent().getPayload();
    if (bytePayload != null) {
      try {
        if (this.kind == 0x40) {
          HandlePayload handlePayload = (HandlePayload) bytePayload;
          handle = handlePayload.getHandle();
        } else if (this.kind == 0x20) {
          LinkPayload linkPayload = (LinkPayload) bytePayload;
          handle = linkPayload.getLink().getHandle();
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
