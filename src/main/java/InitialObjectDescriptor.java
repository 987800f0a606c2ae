/**
 * Initial object descriptor (tag 2, or 16 in MP4 files): an object descriptor
 * with the inline-profile flag and the five profile-and-level indications.
 */
public class InitialObjectDescriptor extends ObjectDescriptor {
  private boolean inlineProfiles;
  private byte[] profiles;

  /** IOD that opens the scene stream and the object-descriptor stream */
  public InitialObjectDescriptor(int id, EsDescriptor scene, EsDescriptor od) {
    super(2, id, new EsDescriptor[] { scene, od });
    profiles = new byte[] { -1, -1, -1, -1, -1 };
  }

  public InitialObjectDescriptor(byte[] data, int size) throws RecordException {
    super(data, 0, size);
  }

  public void read() throws RecordException {
    if (tag != 2 && tag != 16) {
      throw new RecordException();
    }
    id = reader.readBits(10);
    hasUrl = reader.readBit();
    inlineProfiles = reader.readBit();
    reader.readBits(4);
    profiles = new byte[hasUrl ? 0 : 5];
    reader.readBytes(profiles, 0, profiles.length);
    readBody();
  }

  public void write() {
    reader.writeBits(id, 10);
    reader.writeBit(hasUrl);
    reader.writeBit(inlineProfiles);
    reader.writeBits(15, 4);
    reader.writeBytes(profiles, 0, profiles.length);
    writeBody();
  }

  public int getSize() {
    return 2 + profiles.length + bodySize();
  }

  public byte[] toBytes() {
    BitBuffer out = new BitBuffer(getTotalSize());
    writeTo(out);
    return out.toByteArray();
  }
}
