/*
 * Runs a worker thread, started by the constructor, that takes batches of messages from a queue in
 * arrival order, syncs the clock for its stream to each batch's timestamp and then dispatches the
 * batch. Each batch carries its timestamp as a trailing Long that enqueue appends and run removes.
 * The loop ends when stop sets finished or requestFlush sets flushRequested, and queued batches
 * are then left undispatched.
 */
import java.util.Vector;

public class ClockSyncWorker implements Runnable {
  private ObjectDescriptorDecoder dispatcher;
  private ClockManager clock;
  private int streamId;
  private volatile boolean finished;
  private Vector queue;
  private Thread worker;
  private volatile boolean flushRequested;

  public ClockSyncWorker(ObjectDescriptorDecoder dispatcher, ClockManager clock, int streamId) {
    this.dispatcher = dispatcher;
    this.clock = clock;
    this.streamId = streamId;
    this.queue = new Vector();
    this.worker = new Thread(this);
    this.worker.start();
  }

  /**
   * The stamp is appended to the caller's own vector, so the batch passed in is changed and must
   * not be reused before run strips the stamp off again.
   */
  public void enqueue(Vector messages, long stamp) {
    messages.addElement(new Long(stamp));
    this.queue.addElement(messages);
  }

  public void run() {
    try {
      while(!this.finished) {
        while(this.queue.isEmpty() && !this.finished && !this.flushRequested) {
          // Polls every 49 ms instead of waiting on a monitor, so enqueue needs no notify.
          Thread.sleep(49L);
        }

        if (this.finished || this.flushRequested) {
          return;
        }

        Vector messages = (Vector)this.queue.firstElement();
        this.queue.removeElementAt(0);
        // The last element is always the Long added by enqueue; removing it leaves only messages
        // for dispatchAll.
        int idx = messages.size() - 1;
        long mediaTime = (Long)messages.elementAt(idx);
        messages.removeElementAt(idx);
        this.clock.syncClock(mediaTime, this.streamId);
        // stop may set finished while syncClock is running; the batch is then dropped.
        if (this.finished) {
          return;
        }

        this.dispatcher.dispatchAll(messages);
      }
    } catch (Exception ex) {
    } finally {
      this.worker = null;
    }

  }

  public void requestFlush() {
    this.flushRequested = true;
  }

  /**
   * The thread reference is copied first because run clears the field in its finally block;
   * requestStop is repeated before each 49 ms join until the worker has ended.
   */
  public void stop() {
    Thread th = this.worker;
    this.finished = true;
    if (th != null) {
      while(th.isAlive()) {
        this.clock.requestStop(this.streamId);

        try {
          th.join(49L);
        } catch (InterruptedException ex) {
        }
      }

    }
  }
}
