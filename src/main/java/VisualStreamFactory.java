import java.io.IOException;

/** The decoder set of one visual object: its visual streams (type 4) by object type. */
public class VisualStreamFactory extends Cache
{
	private final int objectType;

	public VisualStreamFactory(int objectType)
	{
		this.objectType = objectType;
	}

	public Entry createEntry(int type, ConnectionSource source, ClockManager clock, EsDescriptor field, Loader loader)
			throws IOException
	{
		if (type != 4)
			return null;
		switch (objectType) {
			case 108:
				return new NativeImageSource(source, clock, loader);
			case 109:
				return new FallbackImageSource(source, clock, loader);
			default:
				return new NativeVideoStream(source, clock, loader, (TrackDescriptor) field.getDecoderConfig().getPayload());
		}
	}
}
