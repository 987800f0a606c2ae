import java.util.Enumeration;
import java.util.Hashtable;

public class Clock {
	private long startOffset;
	private long position;

	private boolean started;
	private boolean active;

	private long latency;

	private final TimeMapping mapping;
	private final ClockManager owner;
	private int odId;
    private final int id;

    private final Hashtable pendingIds = new Hashtable(16);
	private boolean stopPending;

	private final Hashtable speedListeners = new Hashtable(16);

	public Clock(ClockManager owner, int odId, int id, boolean active)
	{
		this.owner = owner;
		this.odId = odId;
		this.id = id;
        this.active = active;

		this.startOffset = this.position = 0;

		this.mapping = new TimeMapping(0);
        mapping.reset(getCurrentTime());
	}

	public final synchronized void requestStop(int id)
	{
		if (matchesId(id))
			stopPending = true;
		else {
            Integer key = new Integer(id);
            this.pendingIds.put(key, key);
		}

		notifyAll();
	}

	public final synchronized void adjustPosition(long pts, long tolerance) 
	{
		if (started) {
			long delta = getCurrentTime() - pts;
			
			if (Math.abs(delta) > tolerance) {
				position -= delta;
				mapping.setOffset(position, position);
				notifyAll();
			}
		}
	}

	public final synchronized void cancelStop(int id)
	{
		if (matchesId(id))
			stopPending = false;
		else {
            Integer key = new Integer(id);
			pendingIds.remove(key);
			speedListeners.remove(key);
		}
	}

	private double getScaledRate() 
	{
		return owner.getRate() * mapping.getScale();
	}

	public long getLatency()
	{
		return latency;
	}

	public final int getOdId()
	{
		return odId;
	}

	private synchronized long getCurrentTime()
	{
		return owner.getTimestamp() + position - startOffset;
	}

	public synchronized long getPosition()
	{
		/*
		 * gets current clock position from current time 
		 */
		return (long)mapping.map(getCurrentTime());
	}

	public final boolean isActive()
	{
		return active;
	}

	public final boolean matchesId(int id)
	{
		return (id == this.id);
	}


	// delay until the given PTS is reached, at the current scaled rate
	public long computeDelay(long pts)
	{
		/*
		 * inactive clock not started yet? start from current PTS 
		 */
		if (!active && !started)
			startAt(pts);

		long delay;

		/*
		 * Use a long fixed delay while an active clock waits to be started.
		 */
		if (active && !started) {
			delay = 1000 * 1000L;
		} else {
			// combined playback rate
			double rate = getScaledRate();

			if (rate == 0)
				delay = 1000 * 1000;
			else
				delay = (long)((pts - getPosition()) / rate);
		}

		return delay;
	}

	public void addSpeedListener(SpeedListener listener, int id)
	{
		Integer key = new Integer(id);

		speedListeners.put(key, listener);
	}

	private synchronized void startAt(long pts)
	{
		if (!started) {
			/*
			 * Takes a reference to the current time and converts 
			 * the new time to the offset from start position.
			 */
			long now = owner.getTimestamp();

			/*
			 * Adjust clock to pull from ClockManager's PTS always + difference. 
			 */
			long delta = owner.computeTime(pts - now, false);

			/*
			 * stream has been started
			 */
			started = true;

			/*
			 * compute the new stream time from reference and offset
			 */
			startOffset = now;

			position = now + delta - owner.getTolerance();

			/*
			 * set accumulated values and time offset
			 */
			mapping.setOffset(position, position);

			/*
			 * wake up any threads waiting on this clock
			 */
			notifyAll();
		}
	}

	public final synchronized void startFromTime(long pts)
	{
		if (!started) {
			started = true;

			startOffset = owner.getTimestamp();
			position = pts - owner.getTolerance();

			mapping.setOffset(position, position);
			notifyAll();
		}
	}

	public final void setOdId(int odId, boolean active)
	{
		this.odId = odId;
		this.active = active;
	}

	public void setSpeed(double rate)
	{
		for (Enumeration e = speedListeners.elements(); e.hasMoreElements();)
			((SpeedListener)e.nextElement()).test(rate);
	}

	public synchronized void applyEvent(LinearMapping rateChange)
	{
		long ts = getCurrentTime();

		this.mapping.set(ts, rateChange.getScale());

		notifyAll();
	}

	private synchronized boolean waitForStop(long delay, int id)
	{
		boolean found = false;

		/* check for a pending stop request */
		if (stopPending && matchesId(id) || pendingIds.containsKey(new Integer(id)))
			found = true;
		else {
			try {
				wait(PreciseClock.toMillis(delay));
			} catch (InterruptedException ie) {
			}

			if (stopPending && matchesId(id) || pendingIds.containsKey(new Integer(id)))
				found = true;
		}

		return found;
	}

	/*
	 * wait for either a specified time to arrive, or until this clock 
	 * gets a stop request.
	 */
	public boolean waitUntilReady(long deadline, int id)
	{
		long delay = computeDelay(deadline);
		boolean delayed = (delay > 0);

		/*
		 * stop waiting once a stop is requested
		 */
		while (delay >= 5) {
			/*
			 * wait remaining time
			 */
			if (waitForStop(delay, id))
				break;

			/*
			 * compute delay for the target PTS, in case it has changed
			 */
			delay = computeDelay(deadline);
		}

		return delayed;
	}

};
