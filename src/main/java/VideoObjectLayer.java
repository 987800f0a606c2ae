/**
 * Video object layer header (start code 0x120-0x12F), kept as its bytes up to
 * the next start code so that it is written back bit for bit.
 */
public class VideoObjectLayer {
  private byte[] data;

  public void read(BitBuffer r) {
    int start = r.position();
    r.skip(4);
    while (r.bitsLeft() >= 8) {
      if (r.bitsLeft() >= 24) {
        boolean next = r.readBits(24) == 1;
        r.skipBits(-24);
        if (next) {
          break;
        }
      }
      r.skip(1);
    }
    data = new byte[r.position() - start];
    System.arraycopy(r.getBuffer(), start, data, 0, data.length);
  }

  public void write(BitBuffer w) {
    w.writeBytes(data, 0, data.length);
  }

  public int size() {
    return data.length;
  }
}
