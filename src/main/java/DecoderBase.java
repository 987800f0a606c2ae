public abstract class DecoderBase implements Entry {

    private ConnectionSource source;
    private ClockManager sink;
    private Loader stream;
    private int frameSize;

    public DecoderBase(ConnectionSource connection, ClockManager output, Loader control) {
        this.source = connection;
        this.sink = output;
        this.stream = control;
        this.frameSize = connection.getStreamId();
        if (control != null) {
            control.register(this);
        }
    }

    public abstract void close();

    public void update(LinearMapping update, int deviceId) {
        this.sink.applyUpdate(update, deviceId);
    }
}
