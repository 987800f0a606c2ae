import java.io.IOException;

public class ChannelStreamFactory extends Cache
{
	@Override
	public Entry createEntry(int type, ConnectionSource source, ClockManager clock, EsDescriptor field, Loader loader)
			throws IOException
	{
		if (type == 5)
			return new NativeAudioStream(source, field.getDecoderConfig().getPayload(), clock, loader);
		return null;
	}
}
