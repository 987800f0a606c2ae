/*
 * Decodes one MPEG-4 video stream chunk by chunk and passes frames on to a display consumer. The
 * constructor builds a decoder from the class found by the static initializer and starts the
 * stream loop. The first chunk configures the decoder from the scene's video object header and
 * strips leading configuration bytes. Each chunk's frame type and clock wait then decide whether
 * to decode it, skip it or drop frames until the next intra frame. needsOutput tells whether fill
 * should copy a new ARGB frame.
 */
import java.awt.Dimension;
import java.awt.Insets;
import java.io.IOException;

public class Mpeg4VideoStream extends StreamDecoder implements VideoFrameSource
{
	public YuvPlanes getTable() 
	{
		return this.decoder.getTable();
	}
	
	private int frameCount;
	private int tickCount;
	private VisualConfig holder;
	private boolean pendingNotify;
	private long delay;
	private ConnectionSource input;
	private boolean firstFrame=true;
	private boolean shortHeader=true;
	public int	streamId;
	private MediaObject loader;
	private ClockManager clock;
	private boolean skipped;
	private boolean dropUntilIntra;
	private boolean hasDecoded=false;
	private static long lastFrame=0L;
	private VideoDecoder decoder;


	public Mpeg4VideoStream(ConnectionSource conn,ClockManager clock,MediaObject loader,VisualConfig holder) throws IOException
	{
		super(conn,clock,loader);
		this.loader= loader;
		this.input=conn;
		this.clock=clock;
		this.streamId= conn.getStreamId();
		this.holder= holder;
		this.setSleepInterval(32L);
		

		try
		{
			// Fails with IOException when loadDecoderClass left decoderClass null, because
			// newInstance on null throws and any Throwable here is rethrown as IOException.
			this.decoder=(VideoDecoder) decoderClass.newInstance();
			this.decoder.reset();
		}
		catch(Throwable t){ throw new IOException(); }
		this.start(null);
	}
	
	public void decode(Chunk msg)
	{
	
		
		this.tickCount++;
		byte[] data= msg.data;
		int offset=0;
		int len= msg.length;
		try
		{
			// This is the chunk's wait against the clock. A value at or below -250 marks the frame
			// as late enough to start dropping.
			this.delay= this.clock.computeWait(msg.timestamp, this.streamId);
		
			try
			{
			if(firstFrame)
			{
				VideoObjectHeader cfg= this.holder.getAtom().getBody();
				byte[] header= new byte[cfg.size()] ;

				BitBuffer writer= new BitBuffer(header);
				cfg.write(writer);
				writer.flush();
				// A header that the decoder cannot read as a video object layer switches
				// frame-type parsing to the short-header bit layout.
				shortHeader= !decoder.feedConfig(header,0,header.length);
				// skip the configuration header up to the first frame start code
				if (data[0]==0x00 && data[1]==0x00 && data[2]==0x01 && data[3]==(byte) 0xB0)
				{
					// Short-header chunks skip exactly the header's length. Other chunks scan for
					// the first 00 00 01 B6 (VOP start), stopping four bytes before len.
					if(shortHeader)
						offset= header.length;
					else
						for (offset=4;(offset+4)<len&&!(data[offset]==0x00 && data[offset+1]==0x00 && data[offset+2]==0x01 && data[offset+3]==(byte) 0xB6);offset++)
							;
					len-=offset;
				}
				decoder.getChannelCount();
				firstFrame=false;
			}

			if(!shortHeader && data[offset+3]==(byte) 0xb0 && data[offset+2]==0x01 && data[offset+1]==0x00 && data[offset]==0x00)
			{
				for (offset=4;(offset+4)<len&&!(data[offset]==0x00 && data[offset+1]==0x00 && data[offset+2]==0x01 && data[offset+3]==(byte) 0xB6);offset++)
					;
				len-=offset;
			}
				this.skipped=false;
				int frameType=0;
					// The frame type is the top two bits of the byte after the VOP start code: 0
					// intra, 1 predicted, 2 bidirectional.
					if(!shortHeader)
						frameType=(data[offset+4]>>6)&3;
					else
					{
						int typeLowBit=(data[offset+4]>>1)&1;
						int typeHighBit=(data[offset+5]>>4)&2;
						frameType=typeLowBit|typeHighBit;
						// For example, low bit 1 with high bit 2 gives 3, which becomes 2.
						if(frameType>1)
						{
							frameType&=2;
						}
					}
					if(frameType==0)
					{
						dropUntilIntra=false;
					}
					// && binds before ||, so the first 100 chunks are decoded whatever their
					// delay. Type-2 frames are only marked skipped. A late frame sets
					// dropUntilIntra, which only the next type-0 frame clears.
					if(!dropUntilIntra&&(this.delay> -250 )||this.tickCount<100)
					{
						if(frameType==2)
						{
							skipped=true;
						}
						else
							this.decoder.decodeBytes(data,offset,len);
					}else
					{
						dropUntilIntra=true;
					}
					
				}catch(Exception e){}
				// Runs once, after the first chunk, even if decoding threw. It passes the maximum
				// and cropped sizes to the loader, packed into the four fields of an Insets.
				if(!this.hasDecoded)
				{
					this.hasDecoded=true;
					this.pendingNotify= true;
					Dimension max=this.decoder.getMaxSize();
					Dimension size=this.decoder.getSize();
					this.loader.attach(new Insets(max.width,max.height,size.width,size.height),this);
				}
		}catch(Exception e){}
		
	}
	

	public boolean needsOutput()
	{
		boolean r= false;
		if(this.pendingNotify)
		{
			this.pendingNotify= false;
			r= true;
		} else if(!skipped&&!dropUntilIntra&& this.hasDecoded && this.delay > lastFrame)
		{
			r=true;
		}
		if(r)
		{
			this.frameCount++;
		}
		return r;
	}
	

	public boolean fill(int [] dst)
	{
		return this.decoder.fillPixels(dst);
	}
	

	public boolean isFull()
	{
		return false;
	}
	

	public boolean isEmpty()
	{
		return true;
	}
	


	  private static Class decoderClass = null;
	  private static boolean loaded = false;
	  static { loadDecoderClass(); }
	  
	  public static void loadDecoderClass()
	  {
	    if (loaded) {
	      return;
	    }
	    loaded = true;
	    
	    if (decoderClass == null) {
	      try
	      {
	        // The trial instance shows that the class loads and has a no-argument constructor. Any
	        // failure leaves decoderClass null.
	        Class cls = Class.forName("Mpeg4VideoDecoder");
	        cls.newInstance();
	        decoderClass = cls;
	      }
	      catch (Exception e) {}
	    }
	  }

	


	public void close()
	{
		super.close();
	}
}
