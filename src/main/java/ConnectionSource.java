import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Vector;

/**
 * Receiving end of one elementary-stream channel: queues the access units its
 * Loadable writes and hands them to the decoder in order.
 */
public class ConnectionSource implements ChannelOutput {
  private static final int LIMIT = 256;

  private final Loadable channel;
  private final ClockManager clocks;
  private final int streamId;
  private final Vector queue = new Vector();
  private boolean finished;
  private boolean closed;

  public ConnectionSource(Loadable channel, EsDescriptor esd, ClockManager cm) {
    this(channel, esd, cm, null);
  }

  public ConnectionSource(Loadable channel, EsDescriptor esd, ClockManager cm, ChannelHandler handler) {
    this.channel = channel;
    this.clocks = cm;
    this.streamId = esd.getChannelId();
    if (channel == null)
      finished = true;
    else
      channel.attachOutput(this);
  }

  // ChannelOutput
  public void begin(long time) {
    synchronized (this) {
      queue.removeAllElements();
      finished = false;
      notifyAll();
    }
    if (clocks != null)
      clocks.setClockTime(streamId, time);
  }

  public synchronized void write(byte[] buf, int off, int len, long time, boolean sync) throws IOException {
    try {
      while (queue.size() >= LIMIT && !closed)
        wait();
    } catch (InterruptedException e) {
      throw new InterruptedIOException();
    }
    if (closed)
      throw new IOException("channel closed");
    byte[] data = new byte[len];
    System.arraycopy(buf, off, data, 0, len);
    queue.addElement(new Chunk(data, time));
    notifyAll();
  }

  public synchronized void finish() {
    finished = true;
    notifyAll();
  }

  /** Number of queued units, 0 if none yet, -1 at the end of the stream. */
  public synchronized int available() throws IOException {
    if (closed)
      throw new IOException("channel closed");
    if (queue.isEmpty())
      return finished ? -1 : 0;
    return queue.size();
  }

  /** The next unit without taking it, or null if none is queued. */
  public synchronized Chunk peek() throws IOException {
    if (closed)
      throw new IOException("channel closed");
    return queue.isEmpty() ? null : (Chunk) queue.firstElement();
  }

  /** Takes the next unit, waiting for it; null at the end of the stream. */
  public synchronized Chunk next() throws IOException {
    try {
      while (queue.isEmpty() && !finished && !closed)
        wait();
    } catch (InterruptedException e) {
      throw new InterruptedIOException();
    }
    if (closed)
      throw new IOException("channel closed");
    if (queue.isEmpty())
      return null;
    Chunk chunk = (Chunk) queue.firstElement();
    queue.removeElementAt(0);
    notifyAll();
    return chunk;
  }

  public synchronized void refresh() {
    notifyAll();
  }

  public int getStreamId() {
    return streamId;
  }

  public void close() throws IOException {
    synchronized (this) {
      if (closed)
        return;
      closed = true;
      queue.removeAllElements();
      notifyAll();
    }
    if (channel != null)
      channel.load();
  }
}
