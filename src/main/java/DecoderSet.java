/*
 * Builds and owns one decoder per elementary stream of an object descriptor. populate walks the
 * descriptor's stream entries, registers each stream's clock with the ClockManager, opens a
 * channel on the media stream, and asks the subclass's createEntry for a decoder, stored by
 * channel id. dispose closes every decoder and makes later populate calls return at once. Both
 * methods are synchronized on the set.
 */
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class DecoderSet {
  private ObjectDescriptor source;
  private MediaStreamWrapper stream;
  private ClockManager clocks;
  /**
   * Maps an Integer channel id to its EsDecoder, and a later stream with the same id replaces the
   * earlier entry.
   */
  private Hashtable entries = new Hashtable();
  private boolean disposed;

  /**
   * populate dereferences source, stream and clocks, so with this constructor open must be called
   * first.
   */
  public DecoderSet() {
  }

  public DecoderSet(ObjectDescriptor source, MediaStreamWrapper stream, ClockManager clocks) {
    this.source = source;
    this.stream = stream;
    this.clocks = clocks;
  }

  public MediaStreamWrapper getStream() {
    return stream;
  }

  public void open(ObjectDescriptor source, MediaStreamWrapper stream,
      ClockManager clocks, MediaObject loader) throws IOException {
    this.source = source;
    this.stream = stream;
    this.clocks = clocks;
    populate(loader);
  }

  public abstract EsDecoder createEntry(int streamType, ConnectionSource connection,
      ClockManager clocks, EsDescriptor info, MediaObject loader)
      throws IOException;

  public final synchronized void populate(MediaObject loader)
      throws IOException {
    if (disposed) {
      return;
    }

    EsDecoder entry;
    EsDescriptor info;
    int odId;
    boolean active;
    boolean rated;
    int updateRate;
    ConnectionSource connection;
    int k;

    odId = source.getId();
    if (source instanceof InitialObjectDescriptor) {
      // Streams of an initial object descriptor are registered under od id -1 instead of the
      // descriptor's own id.
      odId = -1;
    }

    for (k = 0; k < source.getFieldCount(); ++k) {
      info = source.getField(k);
      // Active if the media stream marks the channel active or any sync-config flag is set.
      active = stream.isChannelActive(info) | info.getSyncConfig().flags != 0;

      updateRate = 0;
      rated = info.hasClock();
      if (rated) {
        updateRate = info.getClockId();
        // A stream that follows another stream's clock is never registered as active, and that
        // clock stream id is passed as the rate argument.
        active = false;
      }

      clocks.updateClock(info.getChannelId(), odId, active, rated, updateRate);
      if (info.getKind() == 3) {
        // Stream type 3 makes this channel the clock manager's primary.
        clocks.setPrimaryId(info.getChannelId());
      }
      connection = stream.openChannel(info, source.getId(), clocks);
      entry = createEntry(info.getKind(), connection, clocks, info, loader);
      // createEntry may return null; such a stream gets no entry, although its channel has already
      // been opened.
      if (entry != null) {
        entries.put(new Integer(info.getChannelId()), entry);
      }
    }
  }

  /** Closes and deletes all of the entries */
  public synchronized void dispose() {
    // Set first so that populate calls after disposal return without building decoders.
    disposed = true;
    Enumeration entryEnum = entries.elements();
    while (entryEnum.hasMoreElements()) {
      ((EsDecoder) entryEnum.nextElement()).close();
    }
    entries.clear();
  }
}
