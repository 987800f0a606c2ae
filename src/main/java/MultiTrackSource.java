import java.io.IOException;

/**
 * Multi-track source; each track is reached through an TrackChannel.
 */
public interface MultiTrackSource {
  void loadItem(int index) throws IOException;

  void attachOutput(int index, ChannelOutput command);
}
