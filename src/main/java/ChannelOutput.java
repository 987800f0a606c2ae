import java.io.IOException;

/**
 * Receiving side of a channel, fed by a Loadable.
 */
public interface ChannelOutput {
  /** The stream (re)starts at this time: drop what is queued and start the channel's clock. */
  void begin(long time) throws IOException;

  /** One access unit with its time in milliseconds. */
  void write(byte[] buf, int off, int len, long time, boolean sync) throws IOException;

  /** End of stream. */
  void finish();
}
