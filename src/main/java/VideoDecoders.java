import java.io.IOException;

/**
 * Factory of the visual decoder sets, the counterpart of AudioDecoders:
 * MPEG-4 video (object types 32 and 194), JPEG (108) and PNG (109) stills.
 * Each set gets a VisualObject, registered in the MediaObjectTable under the OD id.
 */
public class VideoDecoders {

	public static DecoderSet createDecoder(int objectType, ObjectDescriptor spec,
			MediaStreamWrapper stream, ClockManager clock, MediaObjectTable parentSet,
			BytePayload specificInfo) throws IOException
	{
		if (objectType != 32 && objectType != 194 && objectType != 108 && objectType != 109)
			return null;

		DecoderSet decoder = new VisualStreamFactory(objectType);
		VisualObject output = new VisualObject();
		try {
			parentSet.put(spec.getId(), output);
			decoder.open(spec, stream, clock, output);
		} catch (Throwable e) {
			// do not keep the failed output
			decoder.dispose();
			parentSet.remove(spec.getId());
			decoder = null;
		}
		return decoder;
	}

	/** Loads the video and image decoder classes once. */
	public static void initialize()
	{
		Mpeg4VideoStream.loadDecoderClass();
		JpegImageSource.loadDecoder();
		PngImageSource.loadDecoder();
	}
}
