/**
 * Decodes a stream on its own worker thread: start clears the stop flag and launches run, which
 * polls the connection, sleeps while nothing is available, passes each chunk to the subclass's
 * decode and, when output is needed, syncs the clock to the chunk timestamp between the media
 * object's begin and end updates. close shuts the connection, sets stopped and keeps asking the
 * clock manager to stop this stream until the worker ends.
 */
public abstract class StreamDecoder extends DecoderBase implements Runnable {

    /**
     * The base class keeps these fields private, so this class holds its own references to the
     * same objects.
     */
    private final ConnectionSource source;
    private final ClockManager clocks;
    private final MediaObject loader;
    private final int streamId;

    /**
     * Volatile so a stop set by close on another thread is seen by the loop in run.
     */
    public volatile boolean stopped;

    private int lateCount;
    private int onTimeCount;
    public long sleepInterval = 49;  // ms
    private boolean firstPass = true;

    private Thread worker;

    public StreamDecoder(ConnectionSource connection, ClockManager clockManager, MediaObject media) {
        super(connection, clockManager, media);
        source = connection;
        clocks = clockManager;
        loader = media;
        streamId = connection.getStreamId();
    }

    public abstract void decode(Chunk chunk) throws BaseException;

    /**
     * A subclass returning false skips the clock sync and the begin and end updates for every
     * chunk.
     */
    public boolean needsOutput() {
        return true;
    }

    public void run() {
        boolean reachedEnd = false;
        try {
            long lastNompt = 0L;

            while (true) {
                int status;
                // A status of 0 means sleep and poll again unless stopped, and -1 ends the loop.
                if ((status = this.source.available()) == 0 && !stopped) {
                    Thread.sleep(this.sleepInterval);
                    continue;
                }
                if (stopped || status == -1) {
                    break;
                }

                Chunk chunk = this.source.next();
                // Rechecked because close may set the flag while next is running.
                if (stopped) {
                    break;
                }

                try {
                    decode(chunk);
                    if (needsOutput()) {
                        this.loader.beginUpdate();
                        clocks.syncClock(chunk.timestamp, this.streamId);

                        if (stopped) {
                            break;
                        }
                        this.loader.endUpdate();
                    }

                    if (this.firstPass) {
                        this.firstPass = false;
                    }
                } catch (BaseException ex) {

                } finally {
                    reachedEnd = false;
                }
            }

        } catch (Exception tx) {

        } finally {

            try {
                this.source.close();
            } catch (Exception dx) {
            }

            // With worker cleared, a later close skips the join loop and the clock release.
            this.worker = null;
        }

        if (reachedEnd) {
            System.out.println(new StringBuffer().append(hashCode()).append(" AUStreamDecoder: Late AUs now ").append(this.lateCount).append(", AUs on time ").append(this.onTimeCount).append(" (").append((100 * this.onTimeCount) / (this.lateCount + this.onTimeCount)).append("%)").toString());
        }
    }

    public final void setSleepInterval(long sleepInterval) {
        this.sleepInterval = sleepInterval;
    }

    public final void start(String url) {
        stopped = false;
        this.worker = new Thread(this);
        this.worker.start();
    }

    public void close() {

        try {
            this.source.close();
        } catch (Exception dx) {
        }

        // Copied to a local because run sets worker to null when it finishes.
        Thread thread = this.worker;
        this.stopped = true;
        if (thread != null) {

            // Each pass asks the clock manager to stop this stream and waits up to 49 ms, and
            // interrupts are ignored, so the loop runs until the worker has ended.
            while (thread.isAlive()) {
                this.clocks.requestStop(this.streamId);

                try {
                    thread.join(49L);
                } catch (InterruptedException ex) {
                }
            }

            this.clocks.releaseClock(this.streamId);
        }
    }
}
