import java.util.Vector;

/**
 * Decodes incoming records into events and delivers them to a Handler.
 */
public class Player extends Loader implements Sink {
  private Handler sink;
  private Handler2 timeline;
  private Scheduler scheduler;
  private TimeProvider clock;
  private ConfigHeader state;
  private RecordList data;
  private Vector pending = new Vector();
  private Vector active = new Vector();
  private Vector queued = new Vector();
  private boolean paused = false;
  private boolean deferred = false;
  /** the media objects of this scene by OD id, shared by its decoders and the compositor */
  public final KeyedCache objects = new KeyedCache();

  public Player() {
  }

  public Player(Handler sink, TimeProvider clock, Handler2 timeline) {
    this.timeline = timeline;
    this.clock = clock;
    setSink(sink);
  }

  public synchronized void flush() {
    int i;
    int size;
    EventFactory rev;
    // Deliver active events
    size = active.size();
    for (i = 0; i < size; ++i) {
      rev = (EventFactory) active.elementAt(i);
      if (rev != null) {
        rev.handle(sink);
      }
    }
    active.removeAllElements();

    // Deliver queued events
    while (!queued.isEmpty()) {
      rev = (EventFactory) queued.firstElement();
      if (rev != null) {
        rev.handle(sink);
      }
      queued.removeElementAt(0);
    }
  }

  public synchronized void endUpdate() {
    if (paused) {
      deferred = true;
    } else {
      // Move pending events to the active list
      int i;
      int size;
      size = pending.size();
      for (i = 0; i < size; ++i) {
        active.addElement(pending.elementAt(i));
      }
      pending.removeAllElements();
    }
  }

  public void write(byte[] data) {
    try {
      RecordList list = new RecordList(state, this.data.getNodes());
      list.read(new BitReader(data));

      long time = clock.getTime();
      Record[] records = list.toArray();
      for (int i = 0; i < records.length; ++i) {
        queued.addElement(EventFactory.create(records[i], time));
      }
    } catch (Exception e) {
      // give up; drop the data
    }
  }

  public synchronized void pause() {
    paused = true;
  }

  public synchronized void resume() {
    paused = false;
    if (deferred) {
      endUpdate();
      deferred = false;
    }
  }

  public synchronized void beginUpdate() {
    long time = data.getTimestamp();
    Record[] records = data.toArray();
    for (int i = 0; i < records.length; ++i) {
      pending.addElement(EventFactory.create(records[i], time));
    }
  }

  /**
   * Receives the scheduler and clock services.
   */
  public void bind(Scheduler scheduler, TimeProvider clock) {
    this.scheduler = scheduler;
    this.clock = clock;
    if (sink != null) {
      sink.register(this, timeline, this.scheduler, this.clock);
    }
  }

  public void attach(Object header, Object payload) {
    if (header instanceof ConfigHeader) {
      state = (ConfigHeader) header;
      sink.setPixelMetric(state.pixelMetric);
      if (state.hasSize) {
        sink.setSceneSize(state.width, state.height);
      } else {
        sink.setSceneSize(-1, -1);
      }
    }
    if (payload instanceof RecordList) {
      data = (RecordList) payload;
    }
  }

  public void setSink(Handler sink) {
    this.sink = sink;
    this.sink.register(this, timeline, scheduler, clock);
  }
}
