/**
 * Dispatches protected tracks and looks up their channel handlers.
 */
public interface ChannelDispatcher {

	public void dispatch(int channelId, Object args) throws SecurityException;

	public ChannelHandler lookupHandler(int channelId);

};
