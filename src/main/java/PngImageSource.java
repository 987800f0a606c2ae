/*
 * Decodes each chunk of its stream as one PNG image through an ImageDecoder class chosen once by
 * the static loadDecoder. That class is PngImageIoDecoder, used when javax.imageio exists and the
 * decoder reports support. After each decode, size, alpha and colour flags are copied from the
 * decoder; width and height read -1 before the first chunk. The constructor throws IOException
 * when no class was chosen or it can't be instantiated.
 */
import java.awt.Image;
import java.io.IOException;

public class PngImageSource extends StreamDecoder
  implements ImageSource
{
  private MediaObject loader;
  private Image image;
  private ImageDecoder decoder;
  private int width = -1;
  private int height = -1;
  private boolean hasAlpha;
  private boolean color;

  public boolean isColor()
  {
    return this.color;
  }

  public boolean hasAlpha()
  {
    return this.hasAlpha;
  }

  public Image getImage()
  {
    return this.image;
  }

  public int getHeight()
  {
    return this.height;
  }

  public int getWidth()
  {
    return this.width;
  }

  public PngImageSource(ConnectionSource inputSource, ClockManager clock, MediaObject loader)
    throws IOException
  {
    super(inputSource, clock, loader);
    this.loader = loader;
    this.loader.attach(null, this);

    try
    {
      this.decoder = ((ImageDecoder)decoderClass.newInstance());
      this.decoder.reset();
      this.decoder.setListener(null);
    } catch (Throwable t) {
      throw new IOException();
    }
    start(null);
  }

  public void decode(Chunk chunk)
  {
    try {
      // On a decode error the previous image is kept, yet the lines below still copy the decoder's
      // current size and flags.
      this.image = this.decoder.decodeImage(chunk.data, 0, chunk.data.length);
    } catch (IOException ioException) {
    }
    this.height = this.decoder.getHeight();
    this.width = this.decoder.getWidth();
    this.hasAlpha = this.decoder.hasAlpha();
    this.color = this.decoder.isColor();
  }

  private static Class decoderClass = null;
  private static boolean loaded = false;

  public static void loadDecoder()
  {
    // The probe runs once per class, even when it found nothing; later calls return at once.
    if (loaded) {
      return;
    }
    loaded = true;

    if ((null == decoderClass) 
    		&& (PlatformSupport.isImageIoSupported())) {
      try {
        Class clz = Class.forName("PngImageIoDecoder");
        ImageDecoder decoder = (ImageDecoder)clz.newInstance();
        if (decoder.isSupported())
          decoderClass = clz;
      }
      catch (Exception e)
      {
      }

    }

  }

  /**
   * Runs the probe at class load, so decoderClass is settled before any constructor reads it.
   */
  static
  {
    loadDecoder();
  }
}
