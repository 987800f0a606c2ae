/*
 * Keeps a table of Clock objects keyed by integer id, all fed by one MediaClock time source that
 * the constructor attaches to. updateClock creates or updates clocks, and an external clock id
 * lets several ids share one Clock. Callers block in syncClock or isReadyAt until a clock reaches
 * a timestamp, while getTime and getElapsed follow the primary clock named by setPrimaryId.
 */
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 
 * This class manages synchronization between multiple elementary streams.
 * The getTime() method returns the position of the primary clock.
 * 
 * <B>NOTE:</B> You must call releaseClock() to remove a clock from the
 * hashtable once it is no longer used.
 * 
 */
public class ClockManager implements TimeProvider {
    /**
     * Default 1000; isReadyAt subtracts it from the target, and each Clock subtracts it from its
     * start position.
     */
    private long tolerance = 1000;
    private MediaClock timeSource;
    /**
     * Starts at -1, so no clock is primary until setPrimaryId runs; primaryClock caches the
     * lookup.
     */
    private Integer primaryId = new Integer(-1);
    private Clock primaryClock;

    /**
     * Set once, by the first syncClock on the primary id, with that call's timestamp stored in
     * startTime.
     */
    private boolean primaryStarted;
    private long startTime;

    private Hashtable clocks = new Hashtable();

    public ClockManager(MediaClock timeSource)
    {
        this.timeSource = timeSource;
        timeSource.attach(this);
        
        return;
    }

    public void requestStop(int id)
    {
        Clock clock = getClock(id);

        if (clock != null)
            clock.requestStop(id);
    }

    public synchronized void updateClock(int clockId, int odId, boolean active, boolean external, int extClockId)
    {
        Clock clock = null;

        if (external) {
            // user supplied external clock id
            if (hasClock(extClockId)) {
                // Aliases clockId to the existing clock, which is not added to the time source
                // again.
                putClock(clockId, getClock(extClockId));
            } else {
                clock = new Clock(this, -1, extClockId, true);
                // Stored here under extClockId and, below, under clockId too; its own id is
                // extClockId, so matchesId fails for clockId.
                putClock(extClockId, clock);
            }
        } else if (hasClock(clockId)) {
            // clock already known, update its settings
            getClock(clockId).setOdId(odId, active);
        } else {
            // have not opened this elementary stream yet
            clock = new Clock(this, odId, clockId, active);
        }

        if (clock != null) {
            // register the clock with the time source
            timeSource.addClock(clock);
            putClock(clockId, clock);
        }
    }

    private final void putClock(int clockId, Clock clock)
    {
        // store the clock under its id
        clocks.put(new Integer(clockId), clock);
    }

    /**
     * Needs a clock under id; an alias id is ignored because matchesId compares with the clock's
     * own id.
     */
    public void adjustClock(int id, long pts, long tolerance)
    {
        Clock clock = getClock(id);

        if (clock.matchesId(id))
            clock.adjustPosition(pts, tolerance);
    }

    private final Clock removeClock(int id)
    {
        return (Clock)clocks.remove(new Integer(id));
    }

    private final boolean hasClock(int id)
    {
        return clocks.containsKey(new Integer(id));
    }

    public long getTimestamp()
    {
        return timeSource.currentTimestamp();
    }

    public long getPrimaryTime()
    {
        if (primaryClock != null)
            return primaryClock.getLatency();
        else
            return 0;
    }

    public long getTime()
    {
        if (primaryClock == null)
            primaryClock = findClock(primaryId);

        if (primaryClock != null)
            return primaryClock.getPosition();
        else
            return 0;
    }

    /**
     * Example: startTime 2000 and primary position 5000 give 3000; the result is 0 before the
     * primary clock was synced.
     */
    public long getElapsed()
    {
        if (primaryStarted)
            return getTime() - startTime;
        else
            return 0;
    }

    public final long getTolerance()
    {
        return tolerance;
    }

    public double getRate()
    {
        return timeSource.getRate();
    }

    private final Clock getClock(int id)
    {
        return findClock(new Integer(id));
    }

    private final Clock findClock(Integer key)
    {
        return (Clock)clocks.get(key);
    }

    public void setPrimaryId(int id)
    {
        primaryId = new Integer(id);
        primaryClock = findClock(primaryId);
    }

    public boolean isClockReady(int id)
    {
        Clock clock = getClock(id);

        return (clock.matchesId(id) && clock.isActive());
    }

    /**
     * Returns 0 when there is no clock; computeDelay may also start an inactive clock at this
     * timestamp.
     */
    public long computeWait(long timestamp, int id)
    {
        Clock clock = getClock(id);

        return (clock != null) ? clock.computeDelay(timestamp) : 0;
    }

    /**
     * Example: timestamp 5000 with tolerance 1000 waits until the clock reaches 4000.
     */
    public boolean isReadyAt(long timestamp, int id)
    {
        timestamp -= getTolerance();

        return syncClock(timestamp, id);
    }

    public void addListener(SpeedListener l, int id)
    {
        Clock clock = getClock(id);

        if (clock != null)
            clock.addSpeedListener(l, id);
    }

    public void releaseClock(int clockId)
    {
        if (clockId == primaryId.intValue())
            primaryClock = null;

        Clock clock = getClock(clockId);

        if (clock != null) {
            // Clears a pending stop for the clock's own id, or drops the alias's pending stop and
            // speed listener.
            clock.cancelStop(clockId);
            removeClock(clockId);
        }
    }

    public final void setTolerance(long tolerance)
    {
        this.tolerance = tolerance;
    }

    public long computeTime(long delta, boolean adjust)
    {
        return timeSource.computeTimeFor(delta, adjust);
    }

    public void setClockTime(int id, long timestamp)
    {
        Clock clock = getClock(id);

        if (clock.matchesId(id))
            clock.startFromTime(timestamp);
    }

    /**
     * A clock stored under several ids is visited once per key, so it gets the rate change that
     * many times.
     */
    public void applyUpdate(LinearMapping rateChange, int odId)
    {
        Enumeration enumeration = clocks.elements();

        while (enumeration.hasMoreElements()) {
            Clock clock = (Clock)enumeration.nextElement();
            
            if (clock.getOdId() == odId)
                clock.applyEvent(rateChange);
        }
    }

    /**
     * Blocks until the clock reaches timestamp or a stop is requested; returns whether the first
     * computed delay was positive.
     */
    public boolean syncClock(long timestamp, int id)
    {
        boolean delayed = false;
        Clock clock = getClock(id);

        if (clock != null) {
            delayed = clock.waitUntilReady(timestamp, id);

            if (!primaryStarted && id == primaryId.intValue()) {
                primaryStarted = true;
                startTime = timestamp;
            }
        }

        return delayed;
    }

};
