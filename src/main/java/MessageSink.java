import java.io.IOException;

/**
 * Multi-track source; each track is reached through an ItemHandler.
 */
public interface MessageSink {
  void loadItem(int index) throws IOException;

  void attachOutput(int index, Command command);
}
