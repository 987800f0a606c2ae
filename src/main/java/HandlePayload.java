/** Decoder-specific info that names a handle: a 32-bit value */
public class HandlePayload extends BytePayload {
  private int handle;

  public HandlePayload(BitBuffer fs) throws RecordException {
    super(fs);
  }

  /** reads the handle; the base skips the rest of the payload */
  public void skipPayload() {
    handle = stream.readBits(32);
  }

  public int getHandle() {
    return handle;
  }
}
