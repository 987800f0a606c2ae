/*
 * Abstract base for a media source: subclasses must supply openChannel, close, getIod, start and
 * stop, while the other methods are defaults. Capability getters read private flags, pause, resume
 * and seekTo do nothing, and the bandwidth, packet-loss and open methods throw IOException.
 * MediaStreamWrapper forwards its calls here, and PlaybackSession uses getTracks, createSceneNode,
 * attachChannel and isReady when the service has no IOD.
 */
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * Class abstraction of a DMIF media service.
 *
 * An instance is passed in constructor to a MediaStreamWrapper.
 */
public abstract class MediaService {
	private boolean pausable, seekable, hasDuration, hasIod;
	private static int instanceCount = 0;

	public boolean canPause()
	{
		return pausable;
	}

	public boolean canSeek()
	{
		return seekable;
	}

	public abstract Loadable openChannel(int id, boolean streamAhead) throws IOException;

	public abstract void close() throws IOException;

	/**
	 * Null means PlaybackSession adds no extra scene node.
	 */
	public ContainerNode createSceneNode(ConfigHeader header, Hashtable tables){
		return null;
	}

	public long getDuration()
	{
		return 0;
	}

	public abstract byte[] getIod() throws IOException;

	public long getTimeout()
	{
		return 750;
	}

	public static int getInstanceCount()
	{
		return instanceCount;
	}

	/**
	 * Null makes PlaybackSession throw IOException and lets MediaStreamWrapper skip the decryptor
	 * lookup.
	 */
	public TrackInfo[] getTracks()
	{
		return null;
	}

	public boolean hasDuration()
	{
		return hasDuration;
	}

	public boolean hasIod()
	{
		return hasIod;
	}

	public void pause() throws IOException
	{
		return;
	}

	public void resume() throws IOException
	{
		return;
	}

	public void seekTo(long timestamp) throws IOException
	{
		return;
	}

	public void setMaxBandwidth(long kbps) throws IOException
	{
		throw new IOException("DmifService unsupported: setMaxBandwidth(long)");
	}

	public void setPacketLoss(boolean live, boolean fail, int perc) throws IOException
	{
        throw new IOException("DmifService unsupported: setPacketLoss(boolean,boolean,perc)");
	}


	public static boolean supportsFeature(int feature)
	{
		return false;
	}


    public void open(String url) throws IOException,MalformedURLException
    {
        throw new IOException("DmifService unsupported init(String)");
    }


    public void openUrl(URL url) throws IOException
    {
        throw new IOException("DmifService unsupported init(url)");
    }


    /**
     * False makes PlaybackSession mark its preloaded scene or object descriptor channel as
     * finished.
     */
    public boolean attachChannel(Loadable stream)
    {
        return false;
    }


    public boolean detachChannel(Loadable stream)
    {
        return false;
    }


	public abstract void start() throws IOException;

	public abstract void stop() throws IOException;

	/**
	 * When false, PlaybackSession leaves its primary track id at 0.
	 */
	public boolean isReady()
	{
		return true;
	}

};
