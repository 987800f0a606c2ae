/*
 * Wraps a MediaService, forwarding most calls unchanged. getIod has to run before openChannel: it
 * looks for a decryptor dispatcher for protected tracks and, when the service has no IOD of its
 * own, builds a PlaybackSession whose generated scene and object descriptor channels openChannel
 * then serves. openChannel passes a null channel to ConnectionSource unless channels were enabled,
 * and stop disables them again.
 */
import java.io.IOException;

public class MediaStreamWrapper {
	private final MediaService service;
	private PlaybackSession playback = null;
	/**
	 * While false, openChannel hands ConnectionSource a null channel.
	 */
	private boolean channelsEnabled = false;
	/**
	 * Set only by attachDecryptors; null makes openChannel build plain ConnectionSource objects.
	 */
	private ChannelDispatcher channelHandler;

	public MediaStreamWrapper(MediaService service)
	{
		this.service = service;
	}

	public synchronized void setChannelsEnabled(boolean enabled)
	{
		channelsEnabled = enabled;
	}

	public boolean canPause()
	{
		return service.canPause();
	}

	public boolean canSeek()
	{
		return service.canSeek();
	}

	public void close() throws IOException
	{
		service.close();
		return;
	}

	// detect any protected streams, and look for a matching decryptor class
	private void attachDecryptors()
	{
		TrackInfo tracks[] = service.getTracks();

		if (tracks == null)
			return;

		// lookup handler class if needed
		boolean foundProtection = false;
		for (int i = 0; i < tracks.length; i++) {
			Protection probation = tracks[i].getProtection();

			if (probation != null) {
				foundProtection = true;
				break;
			}
		}

		// bail out if no protected streams
		if (foundProtection == false)
			return;

		// look for compatible decoder interface
		final Class clazz = findDecryptorClass();

		if (clazz == null) {
			return;
		}

		// create the dispatcher class now
		try {
			// Any failure, such as a missing public no-argument constructor, leaves the dispatcher
			// null so openChannel falls back.
			channelHandler = (ChannelDispatcher)clazz.newInstance();
		} catch (Exception e) {
			channelHandler = null;
			return;
		}

		// populate the dispatcher with all protected streams
		for (int i = 0; i < tracks.length; i++) {
			final Protection probation = tracks[i].getProtection();
			// Each protected track is registered under its track id with its TrackInfo as the
			// argument; a SecurityException from dispatch escapes getIod.
			if (probation != null)
				channelHandler.dispatch(tracks[i].getTrackId(), tracks[i]);
		}

		return;
	}

	// no external decryptor class is available
	private final static Class findDecryptorClass()
	{
		return null;
	}

	public long getDuration()
	{
		return service.getDuration();
	}

	public byte[] getIod() throws IOException
	{
		// attach any external decryption available
		attachDecryptors();

		// PlaybackSession throws IOException here when the service returns no track list.
		if (service.hasIod() == false) {

			// build the IOD and track channels from the service's track list
			playback = new PlaybackSession(service);

			// return the generated IOD
			return playback.getIod();
		}

		final byte[] ret = service.getIod();

		if (ret == null)
			throw new IOException("DMIF service failed to get IOD");

		return ret;
	}

	public long getTimeout()
	{
		return service.getTimeout();
	}

	public synchronized ConnectionSource openChannel(EsDescriptor field, int odId, ClockManager manager) throws IOException
	{
		Loadable channel = null;

		// With a PlaybackSession, its scene and descriptor ids get preloaded channels and other
		// ids are opened on the service, streaming ahead only for the primary track.
		if (channelsEnabled) {
			if (playback == null)
				channel = service.openChannel(field.getChannelId(), false);
			else
				channel = playback.getChannel(field.getChannelId());
		}

		ConnectionSource src = null;

    	if (channelHandler != null) {
    		ChannelHandler handler = channelHandler.lookupHandler(field.getChannelId());

    		// Channel ids the dispatcher has no handler for fall back to a plain ConnectionSource.
    		if (handler != null)
    			src = new ConnectionSource(channel, field, manager, handler);
    		else
    			src = null;
    	}

    	if (src == null)
    		src = new ConnectionSource(channel, field, manager);

    	return src;
	}

	public static int getInstanceCount()
	{
		return MediaService.getInstanceCount();
	}

	public boolean hasDuration()
	{
		return service.hasDuration();
	}

	public synchronized boolean isChannelActive(EsDescriptor field)
	{
		// False when no PlaybackSession was built.
		if (playback != null)
			return playback.isPrimaryTrack(field.getChannelId());

		return false;
	}

	public void pause() throws IOException
	{
		service.pause();
		return;
	}

	public void resume() throws IOException
	{
		service.resume();
		return;
	}

	public void seekTo(long timestamp) throws IOException
	{
		service.seekTo(timestamp);
		return;
	}

	public void setMaxBandwidth(long kbps) throws IOException
	{
		service.setMaxBandwidth(kbps);
		return;
	}

	public void setPacketLoss(boolean live, boolean fail, int perc) throws IOException
	{
		service.setPacketLoss(live, fail, perc);
		return;
	}


	public static boolean supportsFeature(int feature)
	{
		return MediaService.supportsFeature(feature);
	}

	public void start() throws IOException
	{
		service.start();
		return;
	}

	public void stop() throws IOException
	{
		// Channels are disabled first, so openChannel calls from this point on get a null channel.
		setChannelsEnabled(false);
		service.stop();
		return;
	}

};
