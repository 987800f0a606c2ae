/**
 * ObjectDescriptorUpdate contains a list of ObjectDescriptor objects
 */
public class ObjectDescriptorUpdate extends DescriptorCommand {
  /**
   * Tags accepted for the nested descriptors.
   */
  private static final int[] typeCodes = new int[] {
    1, 17
  };
  private ObjectDescriptor[] descriptors;
  /**
   * count, not the array length, bounds the valid entries. Built instances have a 255-slot array
   * with count slots filled; readAll sets count to the length of the array it reads.
   */
  private int count;

  public ObjectDescriptorUpdate() {
    super(1);
    count = 0;
    descriptors = new ObjectDescriptor[255];
  }

  public ObjectDescriptorUpdate(ObjectDescriptor descriptor) {
    super(1);
    count = 1;
    descriptors = new ObjectDescriptor[255];
    descriptors[0] = descriptor;
  }

  public ObjectDescriptorUpdate(BitBuffer in) throws RecordException {
    super(in, 1);
  }

  public void readAll() throws RecordException {
    descriptors = (ObjectDescriptor[]) readArray(typeCodes,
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

  /**
   * Returns the backing array itself; callers stop at count(), since slots past it may be null.
   */
  public ObjectDescriptor[] getDescriptors() {
    return descriptors;
  }

  /**
   * Payload bytes: the sum of getTotalSize over the first count descriptors only.
   */
  public int totalSize() {
    int size = 0;
    for (int i = 0; i < count; ++i) {
      size += descriptors[i].getTotalSize();
    }
    return size;
  }
}
