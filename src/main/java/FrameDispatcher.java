import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FrameDispatcher extends DecoderBase implements Runnable {
  private ConnectionSource source;
  private ClockManager clock;
  private ClockManager audioClock;
  private KeyedCache bufferStore;
  private MediaStreamWrapper session;
  private ValueStream queue;
  private volatile boolean stopped;
  private Hashtable activeDecoders;
  private Vector pendingPackets;
  private Vector deferredMessages;
  private long nextDeadline;
  private int bufferSize;
  private ClockSyncWorker writer;
  private Thread worker;

  public FrameDispatcher(ConnectionSource source, ClockManager clock, ClockManager audioClock, KeyedCache cache, MediaStreamWrapper session) {
    super(source, clock, null);
    this.activeDecoders = new Hashtable();
    this.pendingPackets = new Vector();
    this.deferredMessages = new Vector();
    this.nextDeadline = Long.MAX_VALUE;
    this.source = source;
    this.clock = clock;
    this.audioClock = audioClock;
    this.bufferSize = source.getStreamId();
    this.bufferStore = cache;
    this.session = session;
    this.queue = new ValueStream();
    this.writer = new ClockSyncWorker(this, this.clock, this.bufferSize);
    this.worker = new Thread(this);
    this.worker.start();
  }

  public void enqueueFrame(Chunk chunk) throws RecordException {
    this.queue.readWithSize(new BitReader(chunk.data), chunk.length);
  }

  public void dispatchAll(Vector messages) {
    int count = messages.size();

    for(int i = 0; i < count; ++i) {
      this.dispatch((Record2)messages.elementAt(i));
    }

    messages.removeAllElements();
  }

  private void dispatch(Record2 message) {
    if (message instanceof BlockRecord) {
      this.openDecoders((BlockRecord)message);
    } else if (message instanceof TenBitList) {
      this.releaseDecoders((TenBitList)message);
    } else if (message instanceof NestedRecordList) {
      this.handleNestedRecords((NestedRecordList)message);
    } else if (message instanceof SixteenBitList) {
      this.handleSixteenBitList((SixteenBitList)message);
    } else if (message instanceof ByteList) {
      this.handleByteList((ByteList)message);
    }

  }

  private Cache createDecoder(StreamSpec block) {
    Cache decoder = null;
    TrackInfo2 config = block.getField(0).getDecoderConfig();
    int streamType = config.getStreamType();
    int objectTypeId = config.getObjectTypeId();

    try {
      switch(streamType) {
        case 1:
          decoder = new StreamProcessor(block, this.session, this.audioClock, this.bufferStore.get(block.getId()));
          break;
        case 2:
        default:
          break;
        case 3:
          decoder = new StreamProcessor(block, this.session, this.audioClock, this.bufferStore.get(block.getId()));
          break;
        case 4:
          decoder = VideoDecoders.createDecoder(objectTypeId, block, this.session, this.audioClock, this.bufferStore, config.getPayload());
          break;
        case 5:
          decoder = CodecFactory.createDecoder(objectTypeId, block, this.session, this.audioClock, this.bufferStore, config.getPayload());
      }
    } catch (Exception ex) {
      decoder = null;
    }

    if (decoder == null) {
      try {
        decoder = (Cache)Class.forName("BasicStreamFactory").newInstance();
        TargetHolder holder = new TargetHolder();
        decoder.open(block, this.session, this.audioClock, holder);
        if (streamType == 4 || streamType == 5) {
          this.bufferStore.put(block.getId(), holder);
        }
      } catch (Exception ex) {
        decoder = null;
      }
    }

    return decoder;
  }

  private void handleNestedRecords(NestedRecordList records) {
  }

  private void handleSixteenBitList(SixteenBitList list) {
  }

  private void handleByteList(ByteList list) {
  }

  private void releaseDecoders(TenBitList message) {
    int count = message.getCount();
    int[] ids = message.toIntArray();

    for(int i = 0; i < count; ++i) {
      Cache decoder = (Cache)this.activeDecoders.remove(new Integer(ids[i]));
      if (decoder != null) {
        decoder.dispose();
      }

      this.bufferStore.remove(ids[i]);
    }

  }

  private void openDecoders(BlockRecord msg) {
    int count = msg.count();
    StreamSpec[] secDescList = msg.getDescriptors();

    for(int i = 0; i < count; ++i) {
      Integer key = new Integer(secDescList[i].getId());
      if (!this.activeDecoders.containsKey(key)) {
        Cache decoder = this.createDecoder(secDescList[i]);
        if (decoder != null) {
          this.activeDecoders.put(key, decoder);
        }
      }
    }

  }

  public void run() {
    try {
      Vector deferredMessages = new Vector();

      while(!this.stopped) {
        Chunk chunk = this.source.next();
        if (chunk == null || this.stopped) {
          this.writer.requestFlush();
          return;
        }

        try {
          this.enqueueFrame(chunk);
          Vector pendingUpdates = new Vector();
          this.partitionPackets(deferredMessages, pendingUpdates);
          if (!pendingUpdates.isEmpty()) {
            this.writer.enqueue(pendingUpdates, chunk.timestamp);
          }

          if (!deferredMessages.isEmpty()) {
            this.clock.isReadyAt(chunk.timestamp, this.bufferSize);
            if (this.stopped) {
              return;
            }

            this.dispatchAll(deferredMessages);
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

  public void partitionPackets(Vector deferred, Vector immediateOut) {
    int total = this.queue.count();

    for(int i = 0; i < total; ++i) {
      Record2 msg = this.queue.get(i);
      if (msg instanceof BlockRecord || msg instanceof NestedRecordList) {
        deferred.addElement(msg);
      } else {
        immediateOut.addElement(msg);
      }
    }

  }

  public void close() {
    try {
      this.source.close();
    } catch (Exception ex) {
    }

    Thread th = this.worker;
    this.stopped = true;
    if (th != null) {
      while(th.isAlive()) {
        this.clock.requestStop(this.bufferSize);

        try {
          th.join(49L);
        } catch (InterruptedException ex) {
        }
      }
    }

    Enumeration enumeration = this.activeDecoders.elements();

    while(enumeration.hasMoreElements()) {
      Cache tmp = (Cache)enumeration.nextElement();
      tmp.dispose();
    }

    this.activeDecoders.clear();
    this.writer.stop();
    this.clock.releaseClock(this.bufferSize);
  }
}
