/**
 * Elementary stream descriptor (tag 3): the stream id, flags, optional
 * dependence, URL and clock-reference stream, then the decoder configuration
 * and the sync layer configuration. Also the base of the ES-id include and
 * reference entries (EsIdInclude, EsIdRef) that stand in its place.
 */
public class EsDescriptor extends BitCodedObject {
  /** tags accepted where elementary stream descriptors are listed */
  public static final int[] typeCodes = { 3, 14, 15 };

  private int id;
  private int priority;
  private boolean hasDependency;
  private int dependencyId;
  private byte[] url;
  private boolean hasClock;
  private int clockId;
  private DecoderConfig decoderConfig;
  private SyncConfig syncConfig;

  public EsDescriptor(int id, DecoderConfig decoderConfig, SyncConfig syncConfig) {
    super(3);
    this.id = id;
    this.decoderConfig = decoderConfig;
    this.syncConfig = syncConfig;
  }

  /** clockId: the stream whose clock this stream follows */
  public EsDescriptor(int id, DecoderConfig decoderConfig, SyncConfig syncConfig, int clockId) {
    this(id, decoderConfig, syncConfig);
    this.hasClock = true;
    this.clockId = clockId;
  }

  protected EsDescriptor(BitBuffer in, int tag) throws RecordException {
    super(in, tag);
  }

  public void read() throws RecordException {
    id = reader.readBits(16);
    hasDependency = reader.readBit();
    boolean hasUrl = reader.readBit();
    hasClock = reader.readBit();
    priority = reader.readBits(5);
    if (hasDependency) {
      dependencyId = reader.readBits(16);
    }
    if (hasUrl) {
      url = new byte[reader.readBits(8)];
      reader.readBytes(url, 0, url.length);
    }
    if (hasClock) {
      clockId = reader.readBits(16);
    }
    decoderConfig = ((DecoderConfig[]) readArray(4, 1, 1))[0];
    syncConfig = ((SyncConfig[]) readArray(6, 1, 1))[0];
  }

  public void write() {
    reader.writeBits(id, 16);
    reader.writeBit(hasDependency);
    reader.writeBit(url != null);
    reader.writeBit(hasClock);
    reader.writeBits(priority, 5);
    if (hasDependency) {
      reader.writeBits(dependencyId, 16);
    }
    if (url != null) {
      reader.writeBits(url.length, 8);
      reader.writeBytes(url, 0, url.length);
    }
    if (hasClock) {
      reader.writeBits(clockId, 16);
    }
    decoderConfig.writeTo(reader);
    syncConfig.writeTo(reader);
  }

  public int getSize() {
    return 3 + (hasDependency ? 2 : 0) + (url != null ? 1 + url.length : 0)
        + (hasClock ? 2 : 0) + decoderConfig.getTotalSize() + syncConfig.getTotalSize();
  }

  /** the elementary stream id */
  public int getChannelId() {
    return id;
  }

  /** the stream type of the decoder configuration */
  public int getKind() {
    return decoderConfig.getStreamType();
  }

  /** the stream priority */
  public int getPriority() {
    return priority;
  }

  public DecoderConfig getDecoderConfig() {
    return decoderConfig;
  }

  public SyncConfig getSyncConfig() {
    return syncConfig;
  }

  public boolean hasClock() {
    return hasClock;
  }

  /** the id of the stream that carries this stream's clock */
  public int getClockId() {
    return clockId;
  }
}
