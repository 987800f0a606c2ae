import java.io.IOException;

/**
 * Source of data that can be delivered to a Command
 */
public interface Loadable {
  /**
   * Puts the Loadable in a clean state
   */
  void load() throws IOException;

  /**
   * Attach a Command object to receive data.  Flushes
   * any pending output to the Command object.
   */
  void attachOutput(Command o);
}
