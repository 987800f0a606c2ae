import java.io.IOException;

public class NativeStreamFactory extends Cache
{
	static 
	{
		try
		{
			Class.forName("StreamDecoder2");
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	public Entry createEntry(int type, ConnectionSource source, ClockManager clock, EsDescriptor field, Loader loader)
			throws IOException
	{
		if (type == 5)
			return new NativeMp3Stream(source, field.getDecoderConfig().getPayload(), clock, loader);
		return null;
	}
}
