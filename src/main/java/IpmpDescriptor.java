/** IPMP descriptor (tag 11), kept as its body bytes */
public class IpmpDescriptor extends BitCodedObject {
  private byte[] body;

  public IpmpDescriptor(BitBuffer in) throws RecordException {
    super(in, 11);
  }

  public void read() {
    // Keeps the whole payload, length bytes, unparsed; write and getSize reuse it unchanged.
    body = new byte[length];
    reader.readBytes(body, 0, length);
  }

  public void write() {
    reader.writeBytes(body, 0, body.length);
  }

  /**
   * The size is just the number of body bytes.
   */
  public int getSize() {
    return body.length;
  }
}
