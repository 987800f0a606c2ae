/*
 * Runs a worker thread, started by the constructor, that pulls command chunks from the source and
 * keeps one DecoderSet per object id. Each chunk is parsed into the shared command unit and then
 * split. ObjectDescriptorUpdate and EsDescriptorUpdate are dispatched on this thread after the
 * clock's isReadyAt call for the chunk's timestamp; every other command goes with that timestamp
 * to the ClockSyncWorker. Updates open a set for each new id, and removes dispose it and drop the
 * id from the object table. close() stops the thread before disposing the sets and releasing the
 * stream's clock.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ObjectDescriptorDecoder extends DecoderBase implements Runnable {
  private ConnectionSource source;
  private ClockManager clock;
  private ClockManager childClocks;
  private MediaObjectTable objects;
  private MediaStreamWrapper session;
  private DescriptorCommandUnit commands;
  private volatile boolean stopped;
  private Hashtable activeDecoders;
  private Vector pendingPackets;
  private Vector deferredMessages;
  private long nextDeadline;
  private int streamId;
  private ClockSyncWorker syncWorker;
  private Thread worker;

  public ObjectDescriptorDecoder(ConnectionSource source, ClockManager clock, ClockManager childClocks, MediaObjectTable objects, MediaStreamWrapper session) {
    super(source, clock, null);
    this.activeDecoders = new Hashtable();
    this.pendingPackets = new Vector();
    this.deferredMessages = new Vector();
    this.nextDeadline = Long.MAX_VALUE;
    this.source = source;
    this.clock = clock;
    this.childClocks = childClocks;
    this.streamId = source.getStreamId();
    this.objects = objects;
    this.session = session;
    this.commands = new DescriptorCommandUnit();
    this.syncWorker = new ClockSyncWorker(this, this.clock, this.streamId);
    this.worker = new Thread(this);
    // The worker starts last, once every field is set, because run() uses them from its first
    // step.
    this.worker.start();
  }

  /**
   * Fills the one reused command unit, which partitionCommands then reads, so the two run in this
   * order for each chunk.
   */
  public void readCommands(Chunk chunk) throws RecordException {
    this.commands.readWithSize(new BitBuffer(chunk.data), chunk.length);
  }

  /**
   * Empties the list after dispatch, which lets run() reuse its single earlyMessages vector across
   * chunks.
   */
  public void dispatchAll(Vector messages) {
    int count = messages.size();

    for(int i = 0; i < count; ++i) {
      this.dispatch((DescriptorCommand)messages.elementAt(i));
    }

    messages.removeAllElements();
  }

  private void dispatch(DescriptorCommand message) {
    if (message instanceof ObjectDescriptorUpdate) {
      this.openDecoders((ObjectDescriptorUpdate)message);
    } else if (message instanceof ObjectDescriptorRemove) {
      this.releaseDecoders((ObjectDescriptorRemove)message);
    } else if (message instanceof EsDescriptorUpdate) {
      this.handleNestedRecords((EsDescriptorUpdate)message);
    } else if (message instanceof EsDescriptorRemove) {
      this.handleSixteenBitList((EsDescriptorRemove)message);
    } else if (message instanceof IpmpDescriptorRemove) {
      this.handleByteList((IpmpDescriptorRemove)message);
    }

  }

  /**
   * Only the first stream descriptor's config is used. Stream types 1 and 3 get a
   * SystemsDecoderSet on the table's object for this id, and 4 and 5 go to the video or audio
   * factory. Type 2, any other type, or a thrown exception falls through to the fallback below.
   */
  private DecoderSet createDecoder(ObjectDescriptor block) {
    DecoderSet decoder = null;
    DecoderConfig config = block.getField(0).getDecoderConfig();
    int streamType = config.getStreamType();
    int objectTypeId = config.getObjectTypeId();

    try {
      switch(streamType) {
        case 1:
          decoder = new SystemsDecoderSet(block, this.session, this.childClocks, this.objects.get(block.getId()));
          break;
        case 2:
        default:
          break;
        case 3:
          decoder = new SystemsDecoderSet(block, this.session, this.childClocks, this.objects.get(block.getId()));
          break;
        case 4:
          decoder = VideoDecoders.createDecoder(objectTypeId, block, this.session, this.childClocks, this.objects, config.getPayload());
          break;
        case 5:
          decoder = AudioDecoders.createDecoder(objectTypeId, block, this.session, this.childClocks, this.objects, config.getPayload());
      }
    } catch (Exception ex) {
      decoder = null;
    }

    // FallbackDecoderSet is loaded by name and opened on a new FallbackMediaObject, which enters
    // the table only for video or audio. If this fails too, null is returned and the caller
    // records nothing.
    if (decoder == null) {
      try {
        decoder = (DecoderSet)Class.forName("FallbackDecoderSet").newInstance();
        FallbackMediaObject holder = new FallbackMediaObject();
        decoder.open(block, this.session, this.childClocks, holder);
        if (streamType == 4 || streamType == 5) {
          this.objects.put(block.getId(), holder);
        }
      } catch (Exception ex) {
        decoder = null;
      }
    }

    return decoder;
  }

  private void handleNestedRecords(EsDescriptorUpdate records) {
  }

  private void handleSixteenBitList(EsDescriptorRemove list) {
  }

  private void handleByteList(IpmpDescriptorRemove list) {
  }

  private void releaseDecoders(ObjectDescriptorRemove message) {
    int count = message.getCount();
    int[] ids = message.toIntArray();

    for(int i = 0; i < count; ++i) {
      DecoderSet decoder = (DecoderSet)this.activeDecoders.remove(new Integer(ids[i]));
      if (decoder != null) {
        decoder.dispose();
      }

      this.objects.remove(ids[i]);
    }

  }

  private void openDecoders(ObjectDescriptorUpdate msg) {
    int count = msg.count();
    ObjectDescriptor[] descriptors = msg.getDescriptors();

    for(int i = 0; i < count; ++i) {
      Integer key = new Integer(descriptors[i].getId());
      // An id already active is skipped, so a repeated update keeps the existing set; a null
      // result leaves the id free for a later update.
      if (!this.activeDecoders.containsKey(key)) {
        DecoderSet decoder = this.createDecoder(descriptors[i]);
        if (decoder != null) {
          this.activeDecoders.put(key, decoder);
        }
      }
    }

  }

  public void run() {
    try {
      Vector earlyMessages = new Vector();

      while(!this.stopped) {
        Chunk chunk = this.source.next();
        // Null marks end of stream. In either case the sync worker is asked to flush before
        // returning, and the finally block closes the source.
        if (chunk == null || this.stopped) {
          this.syncWorker.requestFlush();
          return;
        }

        try {
          this.readCommands(chunk);
          Vector timedMessages = new Vector();
          // Example: a chunk with an update and a remove puts the update in earlyMessages and the
          // remove in timedMessages. The timed vector is fresh for each chunk because it is handed
          // to the sync worker.
          this.partitionCommands(earlyMessages, timedMessages);
          if (!timedMessages.isEmpty()) {
            this.syncWorker.enqueue(timedMessages, chunk.timestamp);
          }

          if (!earlyMessages.isEmpty()) {
            // close() sets stopped and calls requestStop while this thread lives, so stopped is
            // checked again after the clock call, before anything is dispatched.
            this.clock.isReadyAt(chunk.timestamp, this.streamId);
            if (this.stopped) {
              return;
            }

            this.dispatchAll(earlyMessages);
          }
        } catch (BaseException ex) {
        }
      }
    } catch (Exception ex) {
    } finally {
      try {
        this.source.close();
      } catch (Exception ex) {
      }

      this.worker = null;
    }

  }

  public void partitionCommands(Vector early, Vector timed) {
    int total = this.commands.count();

    for(int i = 0; i < total; ++i) {
      DescriptorCommand msg = this.commands.get(i);
      if (msg instanceof ObjectDescriptorUpdate || msg instanceof EsDescriptorUpdate) {
        early.addElement(msg);
      } else {
        timed.addElement(msg);
      }
    }

  }

  /**
   * The steps run in order: close the source, set stopped, then call requestStop on every 49 ms
   * join until the worker dies. Only after that are the sets disposed, so the worker cannot open
   * one after disposal.
   */
  public void close() {
    try {
      this.source.close();
    } catch (Exception ex) {
    }

    Thread th = this.worker;
    this.stopped = true;
    if (th != null) {
      while(th.isAlive()) {
        this.clock.requestStop(this.streamId);

        try {
          th.join(49L);
        } catch (InterruptedException ex) {
        }
      }
    }

    Enumeration enumeration = this.activeDecoders.elements();

    while(enumeration.hasMoreElements()) {
      DecoderSet decoder = (DecoderSet)enumeration.nextElement();
      decoder.dispose();
    }

    this.activeDecoders.clear();
    this.syncWorker.stop();
    this.clock.releaseClock(this.streamId);
  }
}
