import java.io.IOException;
import java.util.Hashtable;

/**
 * The decoder set of the systems streams of one object descriptor (the IOD, or an OD whose
 * stream type is 1 or 3): the object-descriptor stream goes to a FrameDispatcher, the scene
 * stream to a RecordLoader feeding the scene's Player. The media objects the dispatcher
 * creates are kept in the Player's KeyedCache, where the scene finds them.
 */
public class StreamProcessor extends Cache {
  private final KeyedCache objects;
  private final Hashtable nodes = new Hashtable();

  public StreamProcessor(ObjectDescriptor spec, MediaStreamWrapper stream, ClockManager clock, Loader loader) throws IOException {
    this.objects = loader instanceof Player ? ((Player)loader).objects : new KeyedCache();
    this.open(spec, stream, clock, loader);
  }

  public Entry createEntry(int kind, ConnectionSource connection, ClockManager clock, EsDescriptor info, Loader loader) throws IOException {
    switch (kind) {
      case 1:
        return new FrameDispatcher(connection, clock, clock, this.objects, this.getStream());
      case 3:
        return new RecordLoader(connection, clock, loader, (ConfigHeader)info.getDecoderConfig().getPayload(), this.nodes);
      default:
        return null;
    }
  }
}
