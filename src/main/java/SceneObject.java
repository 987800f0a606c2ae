/*
 * Turns decoded scene records into SceneCommands and delivers them to a Scene in batches.
 * beginUpdate collects the records of the RecordList set by attach into pending. endUpdate moves
 * them to active, and flush delivers them. Data given to write is decoded on its own into queued,
 * which flush delivers after active. pause holds the move from pending to active until resume.
 * attach must run before beginUpdate or write, because both read the list or its config.
 */
import java.util.Vector;

/**
 * Decodes incoming records into events and delivers them to a Scene.
 */
public class SceneObject extends MediaObject implements Sink {
  private Scene handler;
  private LinkHandler linkHandler;
  private Scheduler scheduler;
  private TimeProvider clock;
  private ConfigHeader config;
  private RecordList decoder;
  /**
   * Commands from beginUpdate that wait for endUpdate.
   */
  private Vector pending = new Vector();
  private Vector active = new Vector();
  /**
   * Commands decoded by write, delivered after active, oldest first.
   */
  private Vector queued = new Vector();
  private boolean paused = false;
  /**
   * Set when endUpdate is called while paused; resume replays endUpdate once.
   */
  private boolean deferred = false;
  /** the media objects of this scene by OD id, shared by its decoders and the compositor */
  public final MediaObjectTable objects = new MediaObjectTable();

  public SceneObject() {
  }

  /**
   * Registers with the scene at once, while the scheduler is still null until bind.
   */
  public SceneObject(Scene handler, TimeProvider clock, LinkHandler linkHandler) {
    this.linkHandler = linkHandler;
    this.clock = clock;
    setHandler(handler);
  }

  public synchronized void flush() {
    int i;
    int size;
    SceneCommand event;
    // Deliver active events
    size = active.size();
    for (i = 0; i < size; ++i) {
      event = (SceneCommand) active.elementAt(i);
      if (event != null) {
        event.handle(handler);
      }
    }
    active.removeAllElements();

    // Deliver queued events
    while (!queued.isEmpty()) {
      event = (SceneCommand) queued.firstElement();
      if (event != null) {
        event.handle(handler);
      }
      // A command is removed only after it is handled, so one that throws stays at the head.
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

  /**
   * Uses a fresh list with the shared node table and stamps each command with the clock's current
   * time, not a stream timestamp. An exception drops the rest of the data, but commands already
   * queued stay.
   */
  public void write(byte[] data) {
    try {
      RecordList list = new RecordList(config, this.decoder.getNodes());
      list.read(new BitBuffer(data));

      long time = clock.getTime();
      Record[] records = list.toArray();
      for (int i = 0; i < records.length; ++i) {
        queued.addElement(SceneCommand.create(records[i], time));
      }
    } catch (Exception e) {
      // give up; drop the data
    }
  }

  public synchronized void pause() {
    paused = true;
  }

  /**
   * pending keeps growing while paused, so the one replayed endUpdate moves everything collected.
   */
  public synchronized void resume() {
    paused = false;
    if (deferred) {
      endUpdate();
      deferred = false;
    }
  }

  public synchronized void beginUpdate() {
    long time = decoder.getTimestamp();
    Record[] records = decoder.toArray();
    for (int i = 0; i < records.length; ++i) {
      pending.addElement(SceneCommand.create(records[i], time));
    }
  }

  /**
   * Receives the scheduler and clock services.
   */
  public void bind(Scheduler scheduler, TimeProvider clock) {
    this.scheduler = scheduler;
    this.clock = clock;
    if (handler != null) {
      handler.register(this, linkHandler, this.scheduler, this.clock);
    }
  }

  public void attach(Object header, Object payload) {
    if (header instanceof ConfigHeader) {
      config = (ConfigHeader) header;
      handler.setPixelMetric(config.pixelMetric);
      // With no size in the header, the scene size is set to -1 by -1.
      if (config.hasSize) {
        handler.setSceneSize(config.width, config.height);
      } else {
        handler.setSceneSize(-1, -1);
      }
    }
    if (payload instanceof RecordList) {
      decoder = (RecordList) payload;
    }
  }

  public void setHandler(Scene handler) {
    this.handler = handler;
    this.handler.register(this, linkHandler, scheduler, clock);
  }
}
