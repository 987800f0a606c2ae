/**
 * TrackInfo class.
 * Describes streams and holds bitstream configuration information
 */
public class TrackInfo
{
	/** Track identifier */
	private int trackId;

	private int streamType;

	private int codecType;

	private int bufferSize;

	/** Elementary stream configuration, if needed */
	private byte config[];

	/** Protection information, if needed */
	private Protection protection;

	public TrackInfo(int trackId, int streamType, int codecType, int bufferSize, byte config[], Protection protection)
	{
		this.trackId = trackId;
		this.streamType = streamType;
		this.codecType = codecType;
		this.bufferSize = bufferSize;
		this.config = config;
		this.protection = protection;
	}

	public int getBufferSize()
	{
		return bufferSize;
	}

	/** Elementary stream configuration */
	public byte[] getConfig()
	{
		return config;
	}

	/** Protection description, null means clear */
	public Protection getProtection()
	{
		return protection;
	}

	/** Track identifier */
	public int getTrackId()
	{
		return trackId;
	}

	public int getCodecType()
	{
		return codecType;
	}

	public int getStreamType()
	{
		return streamType;
	}

}
