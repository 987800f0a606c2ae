/** Decoder-specific info that links to another: it holds a framed HandlePayload */
public class LinkPayload extends BytePayload {
  private HandlePayload link;

  public LinkPayload(BitBuffer fs) throws RecordException {
    super(fs);
  }

  /** reads the linked payload; the base skips the rest */
  public void skipPayload() {
    stream.readBits(8);
    try {
      link = new HandlePayload(stream);
    } catch (RecordException e) {
      link = null;
    }
  }

  public HandlePayload getLink() {
    return link;
  }
}
