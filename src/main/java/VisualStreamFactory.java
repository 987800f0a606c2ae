import java.io.IOException;

/** The decoder set of one visual object: its visual streams (type 4) by object type. */
public class VisualStreamFactory extends DecoderSet
{
	private final int objectType;

	public VisualStreamFactory(int objectType)
	{
		this.objectType = objectType;
	}

	public EsDecoder createEntry(int type, ConnectionSource source, ClockManager clock, EsDescriptor field, MediaObject loader)
			throws IOException
	{
		if (type != 4)
			return null;
		switch (objectType) {
			case 108:
				return new JpegImageSource(source, clock, loader);
			case 109:
				return new PngImageSource(source, clock, loader);
			default:
				return new Mpeg4VideoStream(source, clock, loader, (VisualConfig) field.getDecoderConfig().getPayload());
		}
	}
}
