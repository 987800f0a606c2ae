/**
 * Wall-clock milliseconds from the best clock source there is: the high-resolution
 * counter (PerfClock) where sun.misc.Perf loads, else System.nanoTime.
 */
public final class PreciseClock {
  private static final ClockSource source = pick();

  private static ClockSource pick() {
    try {
      ClockSource perf = new PerfClock();
      perf.getMillis();
      return perf;
    } catch (Throwable ex) {
      return new NanoClock();
    }
  }

  public static long now() {
    return source.getMillis();
  }

  /** A delay in this source's ticks as milliseconds for Object.wait (the sources tick in ms). */
  public static long toMillis(long delay) {
    return delay;
  }
}
