/**
 * BlockRecord contains a list of StreamSpec objects
 */
public class BlockRecord extends Record2 {
  private static final int[] typeCodes = new int[] {
    1, 17
  };
  private StreamSpec[] blocks;
  private int count;

  public BlockRecord() {
    super(1);
    count = 0;
    blocks = new StreamSpec[255];
  }

  public BlockRecord(StreamSpec info) {
    super(1);
    count = 1;
    blocks = new StreamSpec[255];
    blocks[0] = info;
  }

  public BlockRecord(BitReader in) throws RecordException {
    super(in, 1);
  }

  public void readAll() throws RecordException {
    blocks = (StreamSpec[]) readArray(typeCodes,
        1, 255);
    count = blocks.length;
  }

  public void writeAll() {
    for (int i = 0; i < count; ++i) {
      blocks[i].writeTo(stream);
    }
  }

  public int count() {
    return count;
  }

  public StreamSpec[] getBlocks() {
    return blocks;
  }

  public int totalSize() {
    int size = 0;
    for (int i = 0; i < count; ++i) {
      size += blocks[i].getTotalSize();
    }
    return size;
  }
}
