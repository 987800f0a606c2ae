/**
 * A source of wall-clock milliseconds (NanoClock, PerfClock, WallClock); Clock2 uses the best one.
 */
public interface ClockSource {
  long getMillis();
}
