import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Base of the framed objects of the descriptor and command streams:
 * an 8-bit tag, an expandable length, then the body.
 * The body hooks chain read()->readPayload()->readAll(),
 * write()->writePayload()->writeAll() and getSize()->getEncodedSize()->totalSize();
 * a subclass overrides whichever spelling it uses.
 */
public abstract class BitSerializable {
  protected BitBuffer stream;
  protected BitBuffer reader;
  protected int tag;
  protected int length;
  protected int end;

  public BitSerializable(int tag) {
    this.tag = tag;
  }

  /** the tag has been read; reads the length and the body */
  public BitSerializable(BitBuffer in, int tag) throws RecordException {
    this.tag = tag;
    read(in);
  }

  /** reads a whole object (tag, length, body) from size bytes at off */
  public BitSerializable(byte[] data, int off, int size) throws RecordException {
    BitBuffer in = new BitBuffer(data);
    in.skip(off);
    this.tag = in.readBits(8);
    read(in);
    if (end > off + size) {
      throw new RecordException();
    }
  }

  public void read(BitBuffer in) throws RecordException {
    stream = in;
    reader = in;
    length = readLength(in);
    end = in.position() + length;
    if (in.bitsLeft() < length * 8) {
      throw new RecordException();
    }
    read();
    in.finishRead();
    if (in.position() > end) {
      throw new RecordException();
    }
    in.skip(end - in.position());
  }

  /** the next tag in the body, or -1 at its end */
  public int readType() {
    if (stream.position() >= end) {
      return -1;
    }
    return stream.readBits(8);
  }

  public int readLength(BitBuffer in) {
    int size = 0;
    int b;
    do {
      b = in.readBits(8);
      size = (size << 7) | (b & 0x7f);
    } while ((b & 0x80) != 0);
    return size;
  }

  public Object[] readArray(int tag, int min, int max) throws RecordException {
    return readArray(new int[] { tag }, min, max);
  }

  /**
   * Reads consecutive objects whose tags are in tags (up to the end of the body
   * or the first other tag) into an array of the tags' class.
   */
  public Object[] readArray(int[] tags, int min, int max) throws RecordException {
    Vector items = new Vector();
    while (stream.position() < end) {
      int next = stream.readBits(8);
      int i = 0;
      while (i < tags.length && tags[i] != next) {
        i++;
      }
      if (i == tags.length) {
        stream.skipBits(-8);
        break;
      }
      items.addElement(create(next, stream));
    }
    if (items.size() < min || items.size() > max) {
      throw new RecordException();
    }
    Object[] array = (Object[]) Array.newInstance(typeOf(tags[0]), items.size());
    items.copyInto(array);
    return array;
  }

  /** class of the array that holds objects of a tag */
  private static Class typeOf(int tag) {
    switch (tag) {
      case 1:
      case 17:
        return ObjectDescriptor.class;
      case 3:
      case 14:
      case 15:
        return EsDescriptor.class;
      case 4:
        return DecoderConfig.class;
      case 6:
        return SyncConfig.class;
      case 11:
        return IpmpDescriptor.class;
      default:
        return TypedRecord.class;
    }
  }

  /** makes the descriptor of a tag that has just been read */
  public static BitSerializable create(int tag, BitBuffer in) throws RecordException {
    switch (tag) {
      case 1:
      case 17:
        return new ObjectDescriptor(in, tag);
      case 3:
        return new EsDescriptor(in, 3);
      case 4:
        return new DecoderConfig(in);
      case 6:
        return new SyncConfig(in);
      case 11:
        return new IpmpDescriptor(in);
      case 14:
        return new EsIdInclude(in);
      case 15:
        return new EsIdRef(in);
      case 64:
        return new DataBlock(in);
      case 65:
        return new StringArrayRecord(in);
      case 66:
        return new ByteBlockRecord(in);
      case 67:
        return new Int24Field(in);
      case 68:
        return new TwoStringRecord(in);
      case 69:
        return new StringArrayPairRecord(in);
      case 70:
        return new IndexedStringRecord(in);
      case 71:
        return new Int40Field(in);
      case 72:
        return new IndexedStringRecordB(in);
      case 73:
        return new Int40FieldB(in);
      default:
        throw new RecordException();
    }
  }

  /** writes tag, length and body */
  public void writeTo(BitBuffer out) {
    stream = out;
    reader = out;
    int size = getSize();
    out.writeBits(tag, 8);
    for (int n = sizeOfLength(size) - 1; n >= 0; n--) {
      out.writeBits(((size >> (7 * n)) & 0x7f) | (n > 0 ? 0x80 : 0), 8);
    }
    int bodyEnd = out.position() + size;
    write();
    out.align();
    while (out.position() < bodyEnd) {
      out.writeBits(0, 8);
    }
  }

  /** size of tag, length and body */
  public int getTotalSize() {
    int size = getSize();
    return 1 + sizeOfLength(size) + size;
  }

  private static int sizeOfLength(int size) {
    int n = 1;
    while (size >= (1 << (7 * n)) && n < 4) {
      n++;
    }
    return n;
  }

  public void read() throws RecordException {
    readPayload();
  }

  public void readPayload() throws RecordException {
    readAll();
  }

  public void readAll() throws RecordException {
  }

  public void write() {
    writePayload();
  }

  public void writePayload() {
    writeAll();
  }

  public void writeAll() {
  }

  /** size of the body */
  public int getSize() {
    return getEncodedSize();
  }

  public int getEncodedSize() {
    return totalSize();
  }

  public int totalSize() {
    return 0;
  }
}
