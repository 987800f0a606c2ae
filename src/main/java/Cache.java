import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class Cache {
  private StreamSpec source;
  private MediaStreamWrapper bufferSet;
  private ClockManager reader;
  private Hashtable entries = new Hashtable();
  private boolean disposed;

  public Cache() {
  }

  public Cache(StreamSpec source, MediaStreamWrapper bufferSet, ClockManager reader) {
    this.source = source;
    this.bufferSet = bufferSet;
    this.reader = reader;
  }

  public MediaStreamWrapper getBufferSet() {
    return bufferSet;
  }

  public void open(StreamSpec source, MediaStreamWrapper bufferSet,
      ClockManager reader, Loader loader) throws IOException {
    this.source = source;
    this.bufferSet = bufferSet;
    this.reader = reader;
    populate(loader);
  }

  public abstract Entry createEntry(int fieldKind, ConnectionSource connection,
      ClockManager reader, RecordField info, Loader loader)
      throws IOException;

  public final synchronized void populate(Loader loader)
      throws IOException {
    if (disposed) {
      return;
    }

    Entry entry;
    RecordField info;
    int duration;
    boolean active;
    boolean rated;
    int updateRate;
    ConnectionSource connection;
    int k;

    duration = source.getId();
    if (source instanceof PacketBuffer) {
      duration = -1;
    }

    for (k = 0; k < source.getFieldCount(); ++k) {
      info = source.getField(k);
      active = bufferSet.isChannelActive(info) | info.getSyncConfig().flags != 0;

      updateRate = 0;
      rated = info.hasClock();
      if (rated) {
        updateRate = info.getClockId();
        active = false;
      }

      reader.updateClock(info.getChannelId(), duration, active, rated, updateRate);
      if (info.getKind() == 3) {
        reader.setPrimaryId(info.getChannelId());
      }
      connection = bufferSet.openChannel(info, source.getId(), reader);
      entry = createEntry(info.getKind(), connection, reader, info, loader);
      if (entry != null) {
        entries.put(new Integer(info.getChannelId()), entry);
      }
    }
  }

  /** Closes and deletes all of the entries */
  public synchronized void dispose() {
    disposed = true;
    Enumeration entryEnum = entries.elements();
    while (entryEnum.hasMoreElements()) {
      ((Entry) entryEnum.nextElement()).close();
    }
    entries.clear();
  }
}
