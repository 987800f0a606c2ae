import java.util.Vector;

/**
 * Packet that can hold a collection of synchronized records
 */
public class ValueStream extends Record2 {
  private long lastTime;
 
  public Vector items = new Vector(8, 16);

  /**
   * Add a data element to the stream. If an element has already been
   * added to the stream, then the time of the addition must equal
   * the time this element.
   */
  public boolean offer(long time, Record2 sample) {
    if (!items.isEmpty()) {
      if (time != lastTime) {
        return false;
      }
    }
    lastTime = time;
    items.addElement(sample);
    return true;
  }

  public void read(BitBuffer in) throws RecordException {
    items.removeAllElements();
    this.stream = in;
    end = this.stream.position() + length;
    readAll();
    this.stream.finishRead();
  }

  public void readWithSize(BitBuffer in, int size) throws RecordException {
    items.removeAllElements();
    this.stream = in;
    length = size;
    end = this.stream.position() + length;
    readAll();
    this.stream.finishRead();
  }

  public void readAll() throws RecordException {
    Record2 item;
    while ((item = readNext()) != null) {
      items.addElement(item);
    }
  }

  public byte[] toBytes() {
    this.stream = new BitBuffer(totalSize());
    writeAll();
    return this.stream.toByteArray();
  }

  public void writeAll() {
    for (int i = 0; i < items.size(); ++i) {
      ((Record2) items.elementAt(i)).writeTo(stream);
    }
  }

  public Record2 get(int index) {
    return (Record2) items.elementAt(index);
  }

  public int count() {
    return items.size();
  }

  public int totalSize() {
    int size = 0;
    for (int i = 0; i < items.size(); ++i) {
      size += ((Record2) items.elementAt(i)).getTotalSize();
    }
    return size;
  }
}
