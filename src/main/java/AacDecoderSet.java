/*
 * Creates an AacAudioStream over the ES's decoder-specific payload, only for type 5; any other
 * type gives null.
 */
import java.io.IOException;

public class AacDecoderSet extends DecoderSet
{
	static 
	{
		try
		{
			Class.forName("AudioDecoder");
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	public EsDecoder createEntry(int type, ConnectionSource source, ClockManager clock, EsDescriptor field, MediaObject loader)
			throws IOException
	{
		if (type == 5)
			return new AacAudioStream(source, field.getDecoderConfig().getPayload(), clock, loader);
		return null;
	}
}
