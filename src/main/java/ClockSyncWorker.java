import java.util.Vector;

public class ClockSyncWorker implements Runnable {
  private FrameDispatcher dispatcher;
  private ClockManager clock;
  private int channel;
  private volatile boolean finished;
  private Vector queue;
  private Thread worker;
  private volatile boolean flushRequested;

  public ClockSyncWorker(FrameDispatcher dispatcher, ClockManager clock, int channel) {
    this.dispatcher = dispatcher;
    this.clock = clock;
    this.channel = channel;
    this.queue = new Vector();
    this.worker = new Thread(this);
    this.worker.start();
  }

  public void enqueue(Vector msg, long stamp) {
    msg.addElement(new Long(stamp));
    this.queue.addElement(msg);
  }

  public void run() {
    try {
      while(!this.finished) {
        while(this.queue.isEmpty() && !this.finished && !this.flushRequested) {
          Thread.sleep(49L);
        }

        if (this.finished || this.flushRequested) {
          return;
        }

        Vector msg = (Vector)this.queue.firstElement();
        this.queue.removeElementAt(0);
        int idx = msg.size() - 1;
        long mediaTime = (Long)msg.elementAt(idx);
        msg.removeElementAt(idx);
        this.clock.syncClock(mediaTime, this.channel);
        if (this.finished) {
          return;
        }

        this.dispatcher.dispatchAll(msg);
      }
    } catch (Exception ex) {
    } finally {
      this.worker = null;
    }

  }

  public void requestFlush() {
    this.flushRequested = true;
  }

  public void stop() {
    Thread th = this.worker;
    this.finished = true;
    if (th != null) {
      while(th.isAlive()) {
        this.clock.requestStop(this.channel);

        try {
          th.join(49L);
        } catch (InterruptedException ex) {
        }
      }

    }
  }
}
