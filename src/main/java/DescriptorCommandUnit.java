import java.util.Vector;

/**
 * Packet that can hold a collection of synchronized records
 */
public class DescriptorCommandUnit extends DescriptorCommand {
  private long lastTime;
 
  public Vector items = new Vector(8, 16);

  /**
   * Add a data element to the stream. If an element has already been
   * added to the stream, then the time of the addition must equal
   * the time this element.
   */
  public boolean offer(long time, DescriptorCommand sample) {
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
    DescriptorCommand item;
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
      ((DescriptorCommand) items.elementAt(i)).writeTo(stream);
    }
  }

  public DescriptorCommand get(int index) {
    return (DescriptorCommand) items.elementAt(index);
  }

  public int count() {
    return items.size();
  }

  public int totalSize() {
    int size = 0;
    for (int i = 0; i < items.size(); ++i) {
      size += ((DescriptorCommand) items.elementAt(i)).getTotalSize();
    }
    return size;
  }
}
