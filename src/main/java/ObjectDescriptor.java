/**
 * Object descriptor (tag 1, or 17 in MP4 files): an id and either a URL or
 * its elementary stream descriptors, followed by content-information descriptors.
 */
public class ObjectDescriptor extends BitCodedObject {
  /**
   * Ten bits on read and write, so ids run 0 to 1023.
   */
  protected int id;
  protected boolean hasUrl;
  protected byte[] url;
  protected EsDescriptor[] fields;
  protected TypedRecord[] infos;

  /**
   * Builds a tag-1 descriptor holding a single stream descriptor and no content-information
   * records; hasUrl stays false.
   */
  public ObjectDescriptor(int id, EsDescriptor field) {
    this(1, id, new EsDescriptor[] { field });
  }

  protected ObjectDescriptor(int tag, int id, EsDescriptor[] fields) {
    super(tag);
    this.id = id;
    this.fields = fields;
    this.infos = new TypedRecord[0];
  }

  public ObjectDescriptor(BitBuffer in, int tag) throws RecordException {
    super(in, tag);
  }

  protected ObjectDescriptor(byte[] data, int off, int size) throws RecordException {
    super(data, off, size);
  }

  public void read() throws RecordException {
    id = reader.readBits(10);
    hasUrl = reader.readBit();
    // Five bits are skipped here, so id, flag and these make 16 bits: the 2 bytes getSize counts.
    reader.readBits(5);
    readBody();
  }

  /** the URL, or the stream and content-information descriptors */
  protected void readBody() throws RecordException {
    if (hasUrl) {
      // The URL length is one byte, so a URL holds at most 255 bytes; with a URL the stream
      // descriptor array is left empty.
      url = new byte[reader.readBits(8)];
      reader.readBytes(url, 0, url.length);
      fields = new EsDescriptor[0];
    } else {
      // Stream descriptors are read with bounds 1 and 255, while the content-information records
      // below use 0 and 255.
      fields = (EsDescriptor[]) readArray(EsDescriptor.typeCodes, 1, 255);
    }
    infos = (TypedRecord[]) readArray(TypedRecord.typeCodes, 0, 255);
  }

  public void write() {
    reader.writeBits(id, 10);
    reader.writeBit(hasUrl);
    // The five bits read() skips are written as 31, all set.
    reader.writeBits(31, 5);
    writeBody();
  }

  protected void writeBody() {
    if (hasUrl) {
      reader.writeBits(url.length, 8);
      reader.writeBytes(url, 0, url.length);
    }
    for (int i = 0; i < fields.length; i++) {
      fields[i].writeTo(reader);
    }
    for (int i = 0; i < infos.length; i++) {
      infos[i].writeTo(reader);
    }
  }

  /**
   * Payload size in bytes. Example: a 10-byte URL and no records gives 2 + (1 + 10) = 13.
   */
  public int getSize() {
    return 2 + bodySize();
  }

  protected int bodySize() {
    int size = hasUrl ? 1 + url.length : 0;
    for (int i = 0; i < fields.length; i++) {
      size += fields[i].getTotalSize();
    }
    for (int i = 0; i < infos.length; i++) {
      size += infos[i].getTotalSize();
    }
    return size;
  }

  public int getId() {
    return id;
  }

  public int getFieldCount() {
    return fields.length;
  }

  public EsDescriptor getField(int index) {
    return fields[index];
  }
}
