public abstract class DescriptorCommand extends BitSerializable {
  public DescriptorCommand() {
    super(0);
  }

  /**
   * Creates an empty container
   *
   * @param type type of container
   */
  public DescriptorCommand(int type) {
    super(type);
  }

  /**
   * Create a container from a stream
   *
   * @param in stream to read
   * @param type type of container
   * @throws RecordException if stream is invalid
   */
  public DescriptorCommand(BitBuffer in, int type) throws RecordException {
    super(type);
    read(in);
  }

  private DescriptorCommand createRecord(int type) throws RecordException {
    switch (type) {
      case 1:
        return new ObjectDescriptorUpdate(stream);
      case 2:
        return new ObjectDescriptorRemove(stream);
      case 3:
        return new EsDescriptorUpdate(stream);
      case 4:
        return new EsDescriptorRemove(stream);
      case 5:
        return new IpmpDescriptorUpdate(stream);
      case 6:
        return new IpmpDescriptorRemove(stream);
      default:
        stream.skip(readLength(stream));

        // returning null will cause readNext to
        // ignore the record
        return null;
    }
  }

  /**
   * Read the next record in the collection.
   * Returns null if no more records are in the container.
   */
  public DescriptorCommand readNext() throws RecordException {
    int type;
    DescriptorCommand next;
    do {
      type = readType();
      if (type == -1) {
        // end of stream
        return null;
      }
      next = createRecord(type);
    } while (next == null);
    return next;
  }
}
