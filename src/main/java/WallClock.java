/**
 * Returns System.currentTimeMillis, wall-clock milliseconds since the Unix epoch.
 */
public final class WallClock implements ClockSource {

  public long getMillis() {
    return System.currentTimeMillis();
  }

}
