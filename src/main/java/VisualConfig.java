/**
 * Visual configuration (the decoder-specific info of MPEG-4 video): an
 * optional visual object sequence header, then the visual object (VisualObjectHeader,
 * start code 0x1B5) or a bare video object (0x100-0x11F) with its layer.
 */
public class VisualConfig extends BytePayload {
  private VisualObjectHeader atom;

  public VisualConfig(BitBuffer fs) throws RecordException {
    super(fs);
  }

  /** parses the headers from the payload bytes; the base skips them */
  public void skipPayload() {
    BitBuffer r = new BitBuffer(payload);
    int code = -1;
    while (r.bitsLeft() >= 32) {
      code = r.readBits(32);
      if (code == 0x1B5 || (code >> 5) == 8) {
        r.skipBits(-32);
        break;
      }
      r.skipBits(-24);
      code = -1;
    }
    if (code == 0x1B5) {
      atom = new VisualObjectHeader(r);
    } else if (code != -1) {
      atom = new VisualObjectHeader(r, true);
    }
  }

  public VisualObjectHeader getAtom() {
    return atom;
  }
}
