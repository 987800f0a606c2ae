/*
 * Decodes timestamped chunks from a ConnectionSource into blocks of 16-bit samples and hands them
 * out through read, keeping playback aligned with a ClockManager. run, on the thread that
 * startThread creates, decodes until a chunk yields samples, seeds the position, then registers
 * with the sink and starts playback through the owner. read refills its block through fillBuffer,
 * which decodes the next due chunk, drops late ones, or substitutes silence when data is missing
 * or ahead. syncTo turns clock drift into skipCount, which fillBuffer later consumes. close sets
 * stopRequested, waits for the thread and releases the clock.
 */
import java.io.IOException;

public abstract class StreamBase implements StreamControl, Runnable, EsDecoder,
		SpeedListener
{

	public ConnectionSource	input;

	public	BytePayload				source;

	public ClockManager			sink;

	public int	streamId;

	public	MediaObject				owner;

	/**
	 * Set by close on another thread and polled by the decode loops in run and fillBuffer.
	 */
	public volatile boolean		stopRequested;

	public int	frameMillis;

	/**
	 * Expected timestamp of the next output frame; lastPosition is the timestamp of the last one,
	 * -1 before any.
	 */
	public long				position;

	public long				lastPosition;
	
	/**
	 * Timestamp of the first chunk that run decoded; syncTo adds it to clock times.
	 */
	private long 			startTime;

	private boolean			paused;

	private Thread			thread;

	public boolean				finished=false;

	private float			frameDuration;

	/**
	 * -1 means none pending; otherwise queued chunks older than this are decoded and passed over
	 * without being returned, to catch up.
	 */
	private long				silenceStart;

	/**
	 * True while samples already holds a zeroed block, so fillSilence can skip re-zeroing.
	 */
	private boolean			silence;

	private int	halfFrame;

	private String			name;

	private long			offset;

	/**
	 * The current block: read copies sampleCount samples starting at sampleOffset.
	 */
	public short[]			samples;

	public int	sampleOffset;

	public int	sampleCount;

	/**
	 * Fixed at construction by the sink; decides whether syncTo drives the clock or measures
	 * drift.
	 */
	private final boolean	clockMaster;

	/**
	 * Running total of skipped or inserted time, subtracted from the sync target in syncTo.
	 */
	private float			fraction;

	/**
	 * Positive means silent frames still to insert; negative means frames to jump past.
	 */
	private int				skipCount;

	public SampleFormat			info;

	private boolean speedChanged;

	
	public	StreamBase(ConnectionSource conn, BytePayload payload, ClockManager sink, MediaObject owner)
			throws IOException
	{
		this.frameDuration = 0.0F;
		this.frameMillis = 0;
		this.position = 0L;
		this.lastPosition = -1L;
		this.halfFrame = 0;
		this.paused = false;
		this.silenceStart = -1L;
		this.input = conn;
		this.source = payload;
		this.sink = sink;
		this.owner = owner;

		this.streamId = conn.getStreamId();
		if (owner != null)
		{
			owner.register(this);
		}
		// Depends on streamId, so it must come after the stream id is read.
		this.clockMaster = sink.isClockReady(this.streamId);
	}
	
	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}
	
	public void syncTo(long time)
	{
		// As clock master with no speed change, the stream pushes its time to the sink; otherwise
		// it measures its own drift.
		if (this.clockMaster && !this.speedChanged)
			this.sink.adjustClock(this.streamId, (time + this.startTime),60L);
		else if (this.skipCount == 0)
		{
			long target = time + this.startTime - (int) this.fraction;
			long wait = this.sink.computeWait(target, this.streamId);
			// Drift under 60 or at least 1000000 is ignored. For example, with frameDuration 40, a
			// wait of 200 gives skipCount 5 and a wait of -200 gives -5.
			if (wait < 1000000L && Math.abs(wait) >= 60L)
				this.skipCount = (int) ((float) wait / this.frameDuration);
		}
	}
	
	public abstract int decodeFrame(Chunk chunk);
	
	/**
	 * Returns the block size once a block is ready, or -1 when none can be made: input ended, stop
	 * requested, or an IOException.
	 */
	private final int fillBuffer()
	{
		boolean skipping = false;
		boolean idle = false;
		boolean ready = false;
		if (this.skipCount != 0)
		{
			// Each pending positive skip emits one silent block without moving position.
			if (this.skipCount > 0)
			{
				ready = true;
				skipping = true;
				this.skipCount--;
				this.fraction += this.frameDuration;
			}
			else
			{
				// For example, skipCount -4 with frameDuration 40 gives 160, which is over 120, so
				// position jumps 160. A value of 80 instead sets silenceStart, so the next 80 of
				// chunks are decoded and passed over.
				int skipTime = (int) ((float) (-this.skipCount) * this.frameDuration);
				if (skipTime > 120L)
				{
					this.position += skipTime;
					this.lastPosition = this.position - this.frameMillis;
				}
				else
					this.silenceStart = this.position + skipTime;
				this.fraction += (float) this.skipCount * this.frameDuration;
				this.skipCount = 0;
			}
		}
		try
		{
			for (/**/; !ready && !this.stopRequested; /**/)
			{
				// A negative count means the input has ended.
				int available = this.input.available();
				if (available < 0)
					break;
				if (available != 0)
				{
					Chunk head = this.input.peek();
					if (head == null)
						break;
					// A chunk counts as due when it is newer than the last output by more than a
					// quarter frame; with frameMillis 40, that margin is 10.
					if (head.timestamp > this.lastPosition + this.halfFrame/2)
					{
						if (this.silenceStart == -1L)
							ready = true;
						else if (head.timestamp >=this.silenceStart - this.halfFrame/2)
						{
							ready = true;
							this.silenceStart = -1L;
						}
						else
						{
							Chunk chunk = this.input.next();
							if (chunk != null)
							{
								this.lastPosition = chunk.timestamp;
								this.position = chunk.timestamp + this.frameMillis;
								this.decodeFrame(chunk);
								this.silence = false;
							}
						}
						continue;
					}
					// drop a chunk that is already behind the playback position
					this.input.next();
					this.markReset();
				}
				else
				{
					// No data yet: while the sink says this position is more than 50 away, poll
					// every 9; otherwise output a silent frame and advance.
					if (this.sink.computeWait(this.position, this.input.getStreamId()) > 50L)
					{
						try
						{
							Thread.sleep(9L);
							continue;
						}
						catch (InterruptedException e)
						{
							continue;
						}
					}
					idle = true;
					break;
				}
			}
			int result;
			if (ready || skipping || idle)
			{
				if (!skipping && !idle)
				{
					Chunk pending = this.input.peek();
					if (pending != null)
					{
						long chunkTime = pending.timestamp;
						// A gap in the input: when the next chunk lies over half a frame beyond
						// position, silence is output and the chunk stays queued. For example, at
						// position 1000 with halfFrame 20, a chunk at 1040 waits.
						if (chunkTime > this.position + this.halfFrame)
						{
							this.markReset();
							result = this.fillSilence();
							this.lastPosition = this.position;
							this.position += this.frameMillis;
						}
						else
						{
							Chunk taken = this.input.next();
							int decoded = this.decodeFrame(taken);
							this.silence = false;
							// A decode that yields no samples still outputs a silent frame, so
							// timing keeps moving.
							if (decoded <= 0)
							{
								result = this.fillSilence();
								this.lastPosition = this.position;
								this.position += this.frameMillis;
							}
							else
							{
								this.lastPosition = chunkTime;
								this.position = chunkTime + this.frameMillis;
								result = decoded;
							}
						}
					}
					else
						result = -1;
				}
				else
				{
					// A skip leaves position where it is; an idle frame advances it by one frame.
					result = this.fillSilence();
					if (idle)
					{
						this.lastPosition = this.position;
						this.position += this.frameMillis;
					}
				}
			}
			else
				result = -1;
			return result;
		}
		catch (IOException ioexception)
		{
			return -1;
		}
	}
	
	/**
	 * Zeroes the block only when it is not already silent; any decode clears the flag. The samples
	 * array must hold at least getBlockSize entries.
	 */
	private final int fillSilence()
	{
		int blockSize = this.getBlockSize();
		if (!this.silence)
		{
			for (int i = 0; i < blockSize; i++)
				this.samples[i] = (short) 0;
			this.silence = true;
		}
		this.sampleOffset = 0;
		this.sampleCount = blockSize;
		return blockSize;
	}
	
	public final static String getSimpleName(Object obj)
	{
		String s = obj.getClass().getName();
		// Drops the package prefix; with no dot, lastIndexOf gives -1 and the whole name is kept.
		return s.substring(s.lastIndexOf('.') + 1);
	}
	
	public abstract int getBlockSize();
	

	public SampleFormat getInfo()
	{
		return this.info;
	}
	

	public void markReset()
	{
	}
	
	/**
	 * Fills the caller's buffer across blocks and returns the count copied, or -1 once finished
	 * with nothing copied. For example, with blocks of 1024 and a request for 1500, it copies
	 * 1024, refills, copies 476 and leaves 548 for the next call.
	 */
	public int read(short[] buffer, int offset, int numSamples)
			throws IOException
	{
		if (this.finished)
			return -1;
		int initialOffset = offset;
		int remaining = numSamples;
		while (remaining > 0)
		{
			if (this.sampleCount == 0)
			{
				// A failed refill ends the stream for good; later calls return -1 at once.
				if (this.fillBuffer() == -1)
				{
					this.finished = true;
					break;
				}
			}
			try
			{
				if (this.sampleCount <= remaining)
				{
					System.arraycopy(this.samples, this.sampleOffset, buffer,
							offset, this.sampleCount);
					remaining -= this.sampleCount;
					offset += this.sampleCount;
					this.sampleOffset = 0;
					this.sampleCount = 0;
				}
				else
				{
					System.arraycopy(this.samples, this.sampleOffset, buffer,
							offset, remaining);
					this.sampleOffset += remaining;
					this.sampleCount -= remaining;
					offset += remaining;
					remaining = 0;
				}
			}
			catch (Exception e) {}
		}
		int result = offset - initialOffset;
		if (this.finished && result == 0)
			return -1;
		return result;
	}
	
	public final void run()
	{
		try
		{
			
			Chunk firstChunk = null;
			while (true)
			{
				Chunk chunk = this.input.next();
				if (chunk == null)
				{
					firstChunk = null;
					break;
				}
				// Overwritten on each loop pass, so it ends as the timestamp of the first chunk
				// that yields samples.
				this.startTime = chunk.timestamp;
				int decoded = this.decodeFrame(chunk);
				// A decode failure aborts the thread through the catch below.
				if (decoded == -1)
					throw new IOException();

				if (this.stopRequested)
				{
					firstChunk = null;
					break;
				}
				if (decoded > 0)
				{
					firstChunk = chunk;
					break;
				}
			}
			if (firstChunk != null)
			{
				this.position = firstChunk.timestamp + this.frameMillis;
				this.lastPosition = firstChunk.timestamp;
				this.owner.attach(null, this);
				this.owner.prepare();
				if (!this.stopRequested)
				{
					this.sink.addListener(this, this.input.getStreamId());
					// The sink clock is seeded with the first timestamp, less the offset given to
					// setOffset.
					this.sink.syncClock(firstChunk.timestamp - this.offset, this.input.getStreamId());
					if (!this.stopRequested)
					{
						this.owner.startPlayback();
					}
				}
			}
		}
		catch (Exception exception)
		{
		}
		finally
		{
			// Cleared on every exit so close knows whether a live thread remains.
			this.thread = null;
		}
	}
	
	public final void startThread(String name)
	{
		this.thread = new Thread(this);
		this
				.thread.start();
		try
		{
			// The priority is raised after start; any failure to change it is ignored.
			this.thread.setPriority((this
					.thread.getPriority() + 1));
		}
		catch (Exception exception) {}
	}
	
	public final void setFrameDuration(float frameDuration)
	{
		this.frameDuration = frameDuration;
		this.frameMillis = Math.round(frameDuration);
		// For example, a duration of 41.7 gives frameMillis 42 and halfFrame 21.
		this.halfFrame = this.frameMillis / 2;
	}
	
	public void setName(String name)
	{
		if (name == null)
			name = "Unknown";
		this.name = name;
		this.input.refresh();
	}
	
	public final boolean test(double rate)
	{
		// Any rate besides 1 or 0 sets speedChanged, and nothing here clears it; syncTo then stops
		// driving the clock. It always returns true.
		if (rate != 1.0D && rate != 0.0D)
			this.speedChanged = true;
		return true;
	}
	
	public void setOffset(long offset)
	{
		this.offset = offset;
	}
	
	public void setInfo(SampleFormat info)
	{
		this.info = info;
	}
	
	public final void close()
	{
		try
		{
			this.input.close();
		}
		catch (Exception exception) {}
		Thread thr = this.thread;
		this.stopRequested = true;
		if (thr != null)
		{
			// Keeps asking the sink to stop and waits up to 49 per try until the thread ends.
			while (thr.isAlive())
			{
				this.sink.requestStop(this.streamId);
				
				try
				{
					thr.join(49L);
				}
				catch (InterruptedException interruptedexception) {}
			}
			this.sink.releaseClock(this.streamId);
		}
	}
	
	public void update(LinearMapping source, int type)
	{
		this.sink.applyUpdate(source, type);
		
	}
}
