import java.io.IOException;

/**
 * Source of data that can be delivered to a ChannelOutput
 */
public interface Loadable {
  /**
   * Puts the Loadable in a clean state
   */
  void load() throws IOException;

  /**
   * Attach a ChannelOutput object to receive data.  Flushes
   * any pending output to the ChannelOutput object.
   */
  void attachOutput(ChannelOutput o);
}
