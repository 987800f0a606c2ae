/**
 * Decoder base that keeps its connection, clock manager and media object, caches the connection's
 * stream id, and forwards rate updates with an object id to the clock manager.
 */
public abstract class DecoderBase implements EsDecoder {

    private ConnectionSource source;
    private ClockManager clocks;
    private MediaObject loader;
    private int streamId;

    public DecoderBase(ConnectionSource connection, ClockManager clocks, MediaObject loader) {
        this.source = connection;
        this.clocks = clocks;
        this.loader = loader;
        this.streamId = connection.getStreamId();
        // Registration with the media object is skipped when none is supplied.
        if (loader != null) {
            loader.register(this);
        }
    }

    public abstract void close();

    public void update(LinearMapping rateChange, int odId) {
        this.clocks.applyUpdate(rateChange, odId);
    }
}
