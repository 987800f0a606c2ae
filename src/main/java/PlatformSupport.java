/**
 * Probes of what this JVM offers the decoders: ImageIO, BufferedImage,
 * the AWT Toolkit, the JPEG codec and Java Sound.
 */
public final class PlatformSupport
{
	private PlatformSupport()
	{
	}

	private static boolean hasClass(String name)
	{
		try {
			Class.forName(name);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	/** Java Sound, for the first audio back end. */
	public static boolean isSoundSupported()
	{
		return hasClass("javax.sound.sampled.AudioSystem");
	}

	/** The JPEG codec decoder and the BufferedImage it decodes to. */
	public static boolean isPreferredSupported()
	{
		return isBufferedImageSupported() && isJpegCodecAvailable();
	}

	/** javax.imageio. */
	public static boolean isImageIoSupported()
	{
		return hasClass("javax.imageio.ImageIO");
	}

	/** The AWT Toolkit image producers. */
	public static boolean isToolkitSupported()
	{
		return hasClass("java.awt.Toolkit");
	}

	public static boolean isBufferedImageSupported()
	{
		return hasClass("java.awt.image.BufferedImage");
	}

	public static boolean isJpegCodecAvailable()
	{
		return hasClass("com.sun.image.codec.jpeg.JPEGCodec");
	}
}
