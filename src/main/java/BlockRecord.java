/**
 * BlockRecord contains a list of StreamSpec objects
 */
public class BlockRecord extends Record2 {
  private static final int[] typeCodes = new int[] {
    1, 17
  };
  private StreamSpec[] descriptors;
  private int count;

  public BlockRecord() {
    super(1);
    count = 0;
    descriptors = new StreamSpec[255];
  }

  public BlockRecord(StreamSpec descriptor) {
    super(1);
    count = 1;
    descriptors = new StreamSpec[255];
    descriptors[0] = descriptor;
  }

  public BlockRecord(BitBuffer in) throws RecordException {
    super(in, 1);
  }

  public void readAll() throws RecordException {
    descriptors = (StreamSpec[]) readArray(typeCodes,
        1, 255);
    count = descriptors.length;
  }

  public void writeAll() {
    for (int i = 0; i < count; ++i) {
      descriptors[i].writeTo(stream);
    }
  }

  public int count() {
    return count;
  }

  public StreamSpec[] getDescriptors() {
    return descriptors;
  }

  public int totalSize() {
    int size = 0;
    for (int i = 0; i < count; ++i) {
      size += descriptors[i].getTotalSize();
    }
    return size;
  }
}
