import java.lang.reflect.Method;

// The JDK's high-resolution counter (once sun.misc.Perf, now jdk.internal.perf.Perf) is
// internal, so it is reached by reflection: the constructor fails where the JDK does not open it.
public final class PerfClock implements ClockSource {

  public long getMillis() {
    try {
      return ((Long)counter.invoke(perf)).longValue() * 1000L / frequency;
    } catch (Exception ex) {
      throw new IllegalStateException(ex.toString());
    }
  }

  private final Object perf;

  private final Method counter;

  private final long frequency;

  public PerfClock() throws Exception {
    Class perfClass = Class.forName("jdk.internal.perf.Perf");
    perf = perfClass.getMethod("getPerf").invoke(null);
    counter = perfClass.getMethod("highResCounter");
    frequency = ((Long)perfClass.getMethod("highResFrequency").invoke(perf)).longValue();
  }

}
