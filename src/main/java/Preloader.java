/*
 * Sends a fixed set of preloaded chunks, each with its own size and timestamp, to a ChannelOutput
 * when one is attached. Queued chunks follow, and then an end signal if the loader is marked
 * finished. attachOutput triggers the flush, and load finishes and detaches the current output.
 */
import java.io.IOException;
import java.util.Vector;

public class Preloader implements Loadable {
  private int count;
  private byte[][] data;
  private int[] sizes;
  private long[] times;
 
  private ChannelOutput output;
  private boolean startsClock;
  private boolean finished;
  private final Vector pending = new Vector();

  public Preloader(int count, byte[][] data, int[] sizes, long[] times, boolean startsClock) {
    this.count = count;
    this.data = data;
    this.sizes = sizes;
    this.times = times;
    this.startsClock = startsClock;
  }
 
  // Loadable
  public void load() {
    pending.removeAllElements();
    if (output != null) {
      output.finish();
    }
    output = null;
  }

  private synchronized void flush() {
    try {
      // The output clock starts at the first chunk's timestamp, and only when there is at least
      // one chunk.
      if (startsClock && count > 0) {
        output.begin(times[0]);
      }
      for (int i = 0; i < count; ++i) {
        output.write(data[i], 0, sizes[i], times[i], true);
      }
      // Flush any pending writes
      if (!pending.isEmpty()) {
        for (int i = 0; i < pending.size(); ++i) {
          Chunk chunk = (Chunk) pending.elementAt(i);
          output.write(chunk.data, 0, chunk.length, chunk.timestamp, true);
        }
        pending.removeAllElements();
      }
      // Finish is sent only during a flush, so setFinished must be called before attachOutput to
      // take effect.
      if (finished) {
        output.finish();
      }
    } catch (IOException e) {
    }
  }

  // Loadable
  public synchronized void attachOutput(ChannelOutput o) {
    output = o;
    flush();
  }

  public void setFinished(boolean finished) {
    this.finished = finished;
  }
}
