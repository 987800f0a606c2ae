/**
 * TrackInfo class.
 * Describes streams and holds bitstream configuration information
 */
public class TrackInfo
{
	/** Track identifier */
	private int trackId;

	private int duration;

	private int codecType;

	private int timescale;

	/** Elementary stream configuration, if needed */
	private byte config[];

	/** Protection information, if needed */
	private Protection protection;

	public TrackInfo(int trackId, int streamType, int codecType, int timescale, byte config[], Protection protection)
	{
		this.trackId = trackId;
		this.duration = streamType;
		this.codecType = codecType;
		this.timescale = timescale;
		this.config = config;
		this.protection = protection;
	}

	public int getTimescale()
	{
		return timescale;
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

	public int getDuration()
	{
		return duration;
	}

}
