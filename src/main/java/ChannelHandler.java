/**
 * Per-channel decryptor of a ChannelDispatcher plug-in.
 */
public interface ChannelHandler {
}
