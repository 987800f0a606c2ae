/**
 * Milliseconds from System.nanoTime; only differences between readings are meaningful.
 */
public final class NanoClock implements ClockSource {

  public long getMillis() {
    return System.nanoTime() / 1000000L;
  }

}
