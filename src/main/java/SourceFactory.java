import java.io.IOException;

/**
 * Opens the media service for a URL and wraps it for the player.
 */
public class SourceFactory {
  private final PlayerConfig config;

  public SourceFactory(PlayerConfig config) {
    this.config = config;
  }

  /** mode 0 opens, 1 loads from a scene link; both read the URL the same way. */
  public MediaStreamWrapper createStream(String url, int mode) throws IOException {
    MediaService service = new Mp4Service();
    service.open(url);
    return new MediaStreamWrapper(service);
  }
}
