/*
 * Decodes an AAC audio stream into 16-bit samples. The constructor configures a decoder, built
 * from the class loadDecoder looks up once, from the AudioPayload's GA config, then sets the
 * sample format and frame duration. If any of that throws, it falls back to a decoder for 44100 Hz
 * mono and throws IOException only when that also fails.
 */
import java.io.IOException;

public final class AacAudioStream extends StreamBase
{
	public AudioDecoder	decoder;
	
	private static final int[] SAMPLE_RATES= {96000,88200,
		64000,48000,
		44100,32000,
		24000,22050,
		16000,12000,
		11025,8000,7350,0,0,0};
	
	public AudioPayload audioConfig;
	
	public AacAudioStream(ConnectionSource conn, BytePayload payload, ClockManager sink, MediaObject owner)
			throws IOException
	{
		super(conn, payload, sink,owner);
		// Holds up to 8192 decoded shorts; decodeFrame passes its full length as the decoder's
		// limit.
		super.samples = new short[8192];
		int rate = 44100;
		boolean stereo = false;
		try
		{
			this.audioConfig = (AudioPayload) payload;
			GaSpecificConfig gaConfig= (GaSpecificConfig) this.audioConfig.getDecoderConfig();
			int objectType= this.audioConfig.getObjectType();
			this.decoder = ((AudioDecoder) decoderClass.newInstance());
			this.decoder.reset();
			this.decoder.configure(objectType, this.audioConfig.getChannelCount(),
					gaConfig.getPceTag(), gaConfig.getSamplingIndex());
			rate = SAMPLE_RATES[gaConfig.getSamplingIndex()];
			stereo= this.audioConfig.getChannelCount() > 1;
		}catch(Throwable exception)
		{
			try 
			{
				this.decoder = ((AudioDecoder) decoderClass.newInstance());
				this.decoder.reset();
				this.decoder.configure(0, 1,-1, 4);
			}catch(Throwable exception2) { throw new IOException(); }
		}
		this.setInfo(new SampleFormat(rate,true,stereo));
		// Equals 1024 samples' time in milliseconds, e.g. 1.024E6 / 44100 ≈ 23.22.
		this.setFrameDuration(1.024E6F / (float) rate);
		this.startThread(this.getDisplayName() + ' ' + this.hashCode());
	}
	
	public int decodeFrame(Chunk chunk)
	{
		super.sampleOffset = 0;
		super.sampleCount =this.decoder.decode(chunk.data,0,chunk.data.length,super.samples,0,super.samples.length);
		return super.sampleCount;
	}
	
	public String getDisplayName()
	{
		return StreamBase.getSimpleName(this);
	}
	
	public int getBlockSize()
	{
		return this.getInfo().isStereo() ? 2048 : 1024;
	}
	private static Class decoderClass =null;
	private static boolean loaded= false;
	
	static {loadDecoder();}
	
	public static void loadDecoder()
	{
		if(loaded)
			return;
		// The flag is set before the attempt, so a failed load is never retried; decoderClass
		// stays null and the constructor's newInstance calls then throw, ending in IOException.
		loaded= true;
		if(decoderClass==null)
		{
			try
			{
				Class clz= Class.forName("AacStreamDecoder");
				AacStreamDecoder.load();
				decoderClass=clz;
			}catch(Exception ex){}
		}
	}
	
}
