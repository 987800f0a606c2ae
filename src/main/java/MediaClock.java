import java.util.Vector;

/**
 * The player's time base. Its timestamp (ms) runs from attach() at the speed set with
 * setSpeed and holds while paused or stopped; the stream clocks of the attached
 * ClockManager read their time from it. It starts the active (master) stream clocks
 * and passes seeks and speed changes on to the stream clocks.
 */
public class MediaClock {
  private ClockManager manager;
  private final Vector clocks = new Vector();
  private boolean running;
  private boolean paused;
  // timestamp at the anchor, and PreciseClock.now() at the anchor
  private long stamp;
  private long anchor;
  private double speed = 1.0D;
  // media time the active clocks start from
  private long startTime;

  public synchronized void initialize() {
    this.speed = 1.0D;
    this.reset();
  }

  /** Rewinds to 0 and stops; forgets the ClockManager. */
  public synchronized void reset() {
    this.manager = null;
    this.clocks.removeAllElements();
    this.running = false;
    this.paused = false;
    this.stamp = 0L;
    this.startTime = 0L;
  }

  /** A new playback binds its ClockManager: the time base runs from here. */
  public synchronized void attach(ClockManager manager) {
    this.manager = manager;
    this.clocks.removeAllElements();
    this.stamp = 0L;
    this.anchor = PreciseClock.now();
    this.running = true;
    this.paused = false;
  }

  /** Called by the ClockManager for each clock it creates; an active clock starts now. */
  public void addClock(Clock clock) {
    long time;
    synchronized (this) {
      this.clocks.addElement(clock);
      time = this.startTime;
    }
    if (clock.isActive()) {
      clock.startFromTime(time);
    }
  }

  /** The time base in ms. */
  public synchronized long currentTimestamp() {
    if (this.running && !this.paused) {
      return this.stamp + (long)((PreciseClock.now() - this.anchor) * this.speed);
    }
    return this.stamp;
  }

  /** The speed, or 0 while paused or stopped. */
  public synchronized double getRate() {
    return this.running && !this.paused ? this.speed : 0.0D;
  }

  /** A delta of media time as time-base time; adjusted, as wall time at the current rate. */
  public long computeTimeFor(long delta, boolean adjust) {
    double rate = this.getRate();
    return adjust && rate != 0.0D ? (long)(delta / rate) : delta;
  }

  /** The media time in ms: the position of the primary (scene) clock. */
  public long getTime() {
    ClockManager cm;
    long start;
    synchronized (this) {
      cm = this.manager;
      start = this.startTime;
    }
    return cm == null ? start : Math.max(start, cm.getTime());
  }

  /** How long the primary stream has played, in ms. */
  public long getElapsed() {
    ClockManager cm;
    synchronized (this) {
      cm = this.manager;
    }
    return cm == null ? 0L : cm.getElapsed();
  }

  public synchronized void stop() {
    if (this.running) {
      this.stamp = this.currentTimestamp();
      this.running = false;
    }
  }

  public synchronized void pause() {
    if (this.running && !this.paused) {
      this.stamp = this.currentTimestamp();
      this.paused = true;
    }
  }

  public void resume() {
    synchronized (this) {
      if (!this.paused) {
        return;
      }
      this.anchor = PreciseClock.now();
      this.paused = false;
    }
    this.refresh();
  }

  /** Moves every started stream clock to the media time given (seek). */
  public void setTime(long time) {
    Clock[] list;
    synchronized (this) {
      this.startTime = time;
      list = this.copyClocks();
    }
    for (int i = 0; i < list.length; ++i) {
      list[i].adjustPosition(time, 0L);
    }
  }

  public synchronized double getSpeed() {
    return this.speed;
  }

  /** Sets the speed (1 = normal) and tells the stream clocks' speed listeners. */
  public void setSpeed(double speed) {
    Clock[] list;
    synchronized (this) {
      this.stamp = this.currentTimestamp();
      this.anchor = PreciseClock.now();
      this.speed = speed;
      list = this.copyClocks();
    }
    for (int i = 0; i < list.length; ++i) {
      list[i].setSpeed(speed);
    }
    this.refresh();
  }

  /** Wakes the decoders that wait on a stream clock, so they recompute their wait. */
  public void refresh() {
    Clock[] list;
    synchronized (this) {
      list = this.copyClocks();
    }
    for (int i = 0; i < list.length; ++i) {
      synchronized (list[i]) {
        list[i].notifyAll();
      }
    }
  }

  private Clock[] copyClocks() {
    Clock[] list = new Clock[this.clocks.size()];
    this.clocks.copyInto(list);
    return list;
  }
}
