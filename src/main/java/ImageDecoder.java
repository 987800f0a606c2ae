import java.awt.Image;
import java.io.IOException;

/**
 * Base of the still-image decoders that JpegImageSource and
 * PngImageSource load by class name, one per JPEG or PNG stream.
 */
public abstract class ImageDecoder extends ResourceBase
{
	public abstract Image decodeImage(byte[] data, int off, int len) throws IOException;

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract boolean hasAlpha();

	public abstract boolean isColor();

	public abstract boolean isSupported();

	public abstract void setListener(BytePayload listener);
}
