/**
 * A source of wall-clock milliseconds (NanoClock, PerfClock, WallClock); PreciseClock uses the best one.
 */
public interface ClockSource {
  long getMillis();
}
