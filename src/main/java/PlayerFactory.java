/**
 * Creates the player component the applet drives.
 */
public class PlayerFactory {
  public static MediaControl createPlayer() {
    return new VideoPlayer();
  }
}
