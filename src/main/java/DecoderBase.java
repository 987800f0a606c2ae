public abstract class DecoderBase implements Entry {

    private ConnectionSource source;
    private ClockManager clocks;
    private Loader loader;
    private int streamId;

    public DecoderBase(ConnectionSource connection, ClockManager clocks, Loader loader) {
        this.source = connection;
        this.clocks = clocks;
        this.loader = loader;
        this.streamId = connection.getStreamId();
        if (loader != null) {
            loader.register(this);
        }
    }

    public abstract void close();

    public void update(LinearMapping rateChange, int odId) {
        this.clocks.applyUpdate(rateChange, odId);
    }
}
