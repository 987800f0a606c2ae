public abstract class Record2 extends BitSerializable {
  public Record2() {
    super(0);
  }

  /**
   * Creates an empty container
   *
   * @param type type of container
   */
  public Record2(int type) {
    super(type);
  }

  /**
   * Create a container from a stream
   *
   * @param in stream to read
   * @param type type of container
   * @throws RecordException if stream is invalid
   */
  public Record2(BitBuffer in, int type) throws RecordException {
    super(type);
    read(in);
  }

  private Record2 createRecord(int type) throws RecordException {
    switch (type) {
      case 1:
        return new BlockRecord(stream);
      case 2:
        return new TenBitList(stream);
      case 3:
        return new NestedRecordList(stream);
      case 4:
        return new SixteenBitList(stream);
      case 5:
        return new RecordArray(stream);
      case 6:
        return new ByteList(stream);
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
  public Record2 readNext() throws RecordException {
    int type;
    Record2 next;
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
