/*
 * Turns the sun.misc.Perf high-resolution counter into milliseconds, scaling by the counter
 * frequency read once per instance.
 */
import sun.misc.Perf;

public final class PerfClock implements ClockSource {

  public long getMillis() {
    return perf.highResCounter() * 1000L / frequency;
  }

  private final Perf perf = Perf.getPerf();

  private final long frequency;

  {
    frequency = perf.highResFrequency();
  }

}
