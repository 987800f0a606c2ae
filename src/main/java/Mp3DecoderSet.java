/*
 * Creates an Mp3AudioStream from the decoder-config payload for stream type 5, and returns null
 * for every other type.
 */
import java.io.IOException;

public class Mp3DecoderSet extends DecoderSet
{
	@Override
	public EsDecoder createEntry(int type, ConnectionSource source, ClockManager clock, EsDescriptor field, MediaObject loader)
			throws IOException
	{
		if (type == 5)
			return new Mp3AudioStream(source, field.getDecoderConfig().getPayload(), clock, loader);
		return null;
	}
}
