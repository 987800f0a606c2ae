/**
 * Decoder configuration descriptor (tag 4): object type, stream type, buffer
 * size and bit rates, and the decoder-specific info, read as the class the
 * stream's decoder takes.
 */
public class DecoderConfig extends BitCodedObject {
  private int objectType;
  private int streamType;
  /**
   * Set only when read from a stream; a constructed instance writes false.
   */
  private boolean upStream;
  private int bufferSize;
  private int maxBitrate;
  private int avgBitrate;
  private BytePayload payload;

  public DecoderConfig(int objectType, int streamType, int bufferSize,
      int maxBitrate, int avgBitrate, BytePayload payload) {
    super(4);
    this.objectType = objectType;
    this.streamType = streamType;
    this.bufferSize = bufferSize;
    this.maxBitrate = maxBitrate;
    this.avgBitrate = avgBitrate;
    this.payload = payload;
  }

  public DecoderConfig(BitBuffer in) throws RecordException {
    super(in, 4);
  }

  /**
   * The fixed part is 8+6+1+1+24+32+32 = 104 bits, or 13 bytes, and anything left before end is
   * the optional decoder-specific info.
   */
  public void read() throws RecordException {
    objectType = reader.readBits(8);
    streamType = reader.readBits(6);
    upStream = reader.readBit();
    // Reserved bit: skipped on read and always written as 1.
    reader.readBit();
    bufferSize = reader.readBits(24);
    maxBitrate = reader.readBits(32);
    avgBitrate = reader.readBits(32);
    if (reader.position() < end) {
      // If the next tag is not 5, the 8 bits are stepped back so that later readers see them.
      // Otherwise the payload class is chosen: stream type 3 gives ConfigHeader, type 5 with
      // object 0x40 or 0x66..0x68 gives AudioPayload, type 4 with object 0x20 gives VisualConfig,
      // and anything else gives raw bytes.
      if (reader.readBits(8) != 5) {
        reader.skipBits(-8);
      } else if (streamType == 3) {
        payload = new ConfigHeader(reader);
      } else if (streamType == 5 && (objectType == 0x40 || (objectType >= 0x66 && objectType <= 0x68))) {
        payload = new AudioPayload(reader);
      } else if (streamType == 4 && objectType == 0x20) {
        payload = new VisualConfig(reader);
      } else {
        payload = new BytePayload(reader);
      }
    }
  }

  public void write() {
    reader.writeBits(objectType, 8);
    reader.writeBits(streamType, 6);
    reader.writeBit(upStream);
    reader.writeBit(true);
    reader.writeBits(bufferSize, 24);
    reader.writeBits(maxBitrate, 32);
    reader.writeBits(avgBitrate, 32);
    // With no payload nothing follows the fixed fields, which matches read stopping at end.
    if (payload != null) {
      payload.writeTo(reader);
    }
  }

  public int getSize() {
    // 13 is the fixed part in bytes, and a payload adds its total size.
    return 13 + (payload != null ? payload.getTotalSize() : 0);
  }

  public int getObjectTypeId() {
    return objectType;
  }

  public int getStreamType() {
    return streamType;
  }

  /** the decoder-specific info, or null */
  public BytePayload getPayload() {
    return payload;
  }
}
