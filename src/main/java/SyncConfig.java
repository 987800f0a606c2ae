/**
 * Sync layer configuration descriptor (tag 6). A predefined set (2: MP4 files)
 * has no more fields; a custom one (0) starts with the flag byte, and its
 * other fields are kept as they were read.
 */
public class SyncConfig extends BitCodedObject {
  private int predefined;
  /** flags of a custom configuration (0 for a predefined one) */
  public int flags;
  private byte[] custom;

  public SyncConfig() {
    super(6);
    predefined = 2;
  }

  public SyncConfig(BitBuffer in) throws RecordException {
    super(in, 6);
  }

  public void read() {
    predefined = reader.readBits(8);
    if (predefined == 0) {
      flags = reader.readBits(8);
      custom = new byte[length - 2];
      reader.readBytes(custom, 0, custom.length);
    }
  }

  public void write() {
    reader.writeBits(predefined, 8);
    if (predefined == 0) {
      reader.writeBits(flags, 8);
      reader.writeBytes(custom, 0, custom.length);
    }
  }

  public int getSize() {
    return predefined == 0 ? 2 + custom.length : 1;
  }
}
