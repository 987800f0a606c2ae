// Stand-in for the JDK-internal sun.misc.Perf, which JDK 9 and later no longer have:
// the high-resolution counter PerfClock reads, here System.nanoTime in
// microseconds (PerfClock multiplies the counter by 1000, so nanoseconds would overflow
// after about 100 days of uptime).
package sun.misc;

public final class Perf {
    private static final Perf instance = new Perf();

    private Perf() {
    }

    public static Perf getPerf() {
        return instance;
    }

    public long highResCounter() {
        return System.nanoTime() / 1000L;
    }

    public long highResFrequency() {
        return 1000000L;
    }
}
