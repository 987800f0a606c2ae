/*
 * Turns MP3 chunks into 16-bit samples in the StreamBase sample buffer through an
 * MpegAudioDecoder. Each chunk is appended to a byte buffer that keeps the previous chunk in front
 * of the new data. After a reset the first chunks only prime that buffer, until more than 1024
 * bytes are held. The first successful decode reads the frame header to set the sample format and
 * frame duration. The decoder class is chosen once per class load.
 */
import java.io.IOException;

public final class Mp3AudioStream extends StreamBase
{
	public MpegAudioDecoder decoderHandle;
	
	private int inputPos;
	
	private int inputLen;
	
	private byte[] buffer= new byte[4096];
	
	private boolean resetPending;
	
	private boolean firstCall;
	
	private int priming;
	
	private int[] consumed;
	
	private int[] frames;
	
	private int[] produced;
	
	private int firstFrameLen;
	
	private int blockSize;
	
	private int mode;
	
	public Mp3AudioStream(ConnectionSource conn, BytePayload payload,
			ClockManager sink, MediaObject owner) throws IOException
	{
		super(conn, payload, sink,owner);
		this.inputPos=0;
		this.inputLen=0;
		this.mode=0;
		this.consumed= new int[1];
		this.frames= new int[1];
		this.produced= new int[1];
		this.firstCall=true;
		
		this.blockSize= 576;
		this.resetPending= false;
		// 2304 shorts hold one frame of 1152 stereo samples.
		super.samples=new short[2304];
		try
		{
			// A null decoderClass fails here, so the constructor throws IOException.
			this.decoderHandle=(MpegAudioDecoder) decoderClass.newInstance();
			this.decoderHandle.reset();
		}catch(Exception ex)
		{
			throw new IOException();
		}
		this.decoderHandle.setMode(this.mode,false);
		this.startThread(this.getDisplayName() + ' ' + this.hashCode());
	}
	
	private void configure()
	{
		int[] version = new int[1];
		int[] layer = new int[1];
		int[] bitrate = new int[1];
		int[] sampleRate = new int[1];
		int[] channels = new int[1];
		int[] channelMode = new int[1];
		int[] emphasis = new int[1];
		int[] copyright = new int[1];
		int[] original = new int[1];
		this.decoderHandle.getFrameInfo(version, layer, bitrate, sampleRate, channels, channelMode, emphasis, copyright, original);
		boolean stereo= channels[0]==2;
		this.setInfo(new SampleFormat(sampleRate[0],true,stereo));
		// The byte rate of the PCM; modes 1 and 2 multiply it by 2 and 4.
		float scale= this.getInfo().getBytesPerSecond();
		if(this.mode==2)
		{
			scale*=4.0F;
		}else if(this.mode==1)
		{
			scale*=2.0F;
		}
		this.blockSize=576;
		if(version[0]==1)
			this.blockSize *=2;
		if(stereo)
			this.blockSize *=2;
		// blockSize is 576, doubled for version 1 and again for stereo. For a 44.1 kHz stereo
		// MPEG-1 stream at a byte rate of 176,400 in mode 0, 2000 × 2304 / 176,400 gives about
		// 26.1 ms.
		scale = 2000.0F * this.getBlockSize()/scale;
		this.setFrameDuration(scale);
		
	}
	
	public final int decodeFrame(Chunk chunk)
	{
		return(this.appendInput(chunk)? decodeBuffer():0);
	}
	
	private int decodeBuffer()
	{
		boolean decoded;
		try
		{
			decoded = (this.decoderHandle.decode(this.buffer,this.inputPos ,
					this.inputLen ,super.samples ,0 ,super.samples.length ,
					this.consumed ,this.produced ,0 ,this.frames));
		}catch(Exception ex)
		{
			decoded=false;
			this.resetPending=true;
		}
		// A failed decode reports no samples; if the decoder threw, the next chunk starts a reset.
		if(!decoded)
		{
			super.sampleOffset=0;
			super.sampleCount=0;
			return super.sampleCount;
		}
		super.sampleOffset=0;
		super.sampleCount= this.produced[0];
		// Only the first good decode configures the format; firstFrameLen also bounds how many
		// samples a reset clears.
		if(this.firstCall)
		{
			this.firstCall=false;
			this.firstFrameLen=this.produced[0];
			this.configure();
		}
		return super.sampleCount;
		
	}
	
	private boolean appendInput(Chunk chunk)
	{
		// A reset zeroes the first frame's samples, drops buffered input by moving inputPos to 0,
		// restarts the decoder and begins priming.
		if(this.resetPending)
		{
			this.resetPending=false;
			this.priming=1;
			this.inputPos=0;
			for(int i=0;i<this.firstFrameLen;i++)
			{
				super.samples[i]=0;
			}
			this.decoderHandle.setMode(this.mode,false);
		}
		byte[] data= chunk.data;
		int len= data.length;
		if(this.priming>0)
		{
			this.ensureCapacity(this.inputPos + len);
			System.arraycopy(data, 0, this.buffer,this.inputPos,len);
			// The test runs before len is added, so priming ends only once more than 1024 bytes
			// were already held. Even then this chunk is stored, not decoded.
			if(this.inputPos>=1024)
				this.priming=0;
			this.inputPos +=len;
			this.inputLen=0;
			return false;
		}
		// The previous chunk moves to the buffer's start. The decoder then sees it as the bytes
		// before inputPos, ahead of the new data.
		if(this.inputLen!=0)
		{
			System.arraycopy(this.buffer,this.inputPos,this.buffer
					, 0,this.inputLen);
			this.inputPos=this.inputLen;
			this.inputLen=0;
		}
		this.ensureCapacity(this.inputPos + len);
		System.arraycopy(data, 0, this.buffer, this.inputPos, len);
		this.inputLen=len;
		return true;
	}
	
	private void ensureCapacity(int needed)
	{
		// Grows to exactly the size needed and keeps the contents; the buffer never shrinks.
		if(needed > this.buffer.length)
		{
			byte[] grown= new byte[needed];
			System.arraycopy(this.buffer, 0, grown, 0, this.buffer.length);
			this.buffer= grown;
		}
	}
	
	public String getDisplayName()
	{
		return StreamBase.getSimpleName(this);
	}
	
	public int getBlockSize()
	{
		return this.blockSize;
	}
	
	public void markReset()
	{
		this.resetPending= true;
	}
	
	private static Class decoderClass = null;
	private static boolean loaded = false;
	static {loadDecoder();}
	
	public static void loadDecoder()
	{
		if(loaded)
			return;
		loaded= true;
		// Mp3FrameDecoder.load must also succeed. Any exception leaves decoderClass null, and
		// since loaded is already set, the load isn't retried.
		if(decoderClass==null)
		{
			try
			{
				Class clz= Class.forName("Mp3FrameDecoder");
				Mp3FrameDecoder.load();
				decoderClass=clz;
			} catch(Exception ex){}
		}
	}
	
	
}
