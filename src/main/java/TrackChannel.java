/*
 * Binds one item index of a MultiTrackSource, so callers can load that item or attach an output to
 * it without passing the index.
 */
import java.io.IOException;

public class TrackChannel implements Loadable {
  private int index;
  private MultiTrackSource target;

  public TrackChannel(int index, MultiTrackSource target) {
    this.index = index;
    this.target = target;
  }

  public void load() throws IOException {
    this.target.loadItem(this.index);
  }

  public void attachOutput(ChannelOutput command) {
    this.target.attachOutput(this.index, command);
  }
}
