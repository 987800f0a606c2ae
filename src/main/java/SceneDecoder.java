/*
 * Decodes a scene stream into one RecordList that it shares with its loader. The constructor
 * builds the list from the config header and node table and passes both to loader.attach. Each
 * decode then fills the list from a chunk and stamps it with the chunk's time.
 */
import java.util.Hashtable;
import java.util.Vector;

public class SceneDecoder extends StreamDecoder
{
    private MediaObject loader;
    private RecordList decoder;
    private ClockManager clocks;
    private Vector firstPending;
    private Vector secondPending;
    private Vector thirdPending;

    public SceneDecoder(final ConnectionSource source,
                        final ClockManager clocks,
                        final MediaObject loader,
                        final ConfigHeader header,
                        final Hashtable nodeTable)
    {
        super(source, clocks, loader);
        this.firstPending = new Vector();
        this.secondPending = new Vector();
        this.thirdPending = new Vector();
        this.clocks = clocks;
        this.loader = loader;
        this.decoder = new RecordList(header, nodeTable);
        this.loader.attach(header, this.decoder);
        this.start((String)null);
    }

    public void decode(final Chunk chunk) throws ParseException {
        // If the parse throws, the timestamp is not set, so the list keeps the previous chunk's
        // time.
        this.decoder.read(new BitBuffer(chunk.data));
        this.decoder.setTimestamp(chunk.timestamp);
    }
}
