/*
 * Decodes JPEG bytes with the first registered ImageIO JPEG reader, reading into an RGB
 * destination and, if that read throws, retrying into a grayscale one. Size and color flag are
 * stored for the getters, which report -1 and false before any successful decode. Every failure
 * surfaces as an IOException, and the reader and stream are released either way.
 */
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.NoSuchElementException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class JpegImageIoDecoder extends ImageDecoder
{
    private int width  = -1;
    private int height = -1;
    private boolean color;
    private BufferedImage image;

    public boolean isSupported()
    {
        ImageReader reader = null;

        try
        {
            // next() throws NoSuchElementException when no JPEG reader is registered, which leaves
            // reader null and makes this return false.
            reader = ImageIO.getImageReadersByFormatName( "jpeg" ).next();
        }
        catch( NoSuchElementException e )
        {}

        return reader != null;
    }

    public void setListener(BytePayload listener)
    {
    }

    public Image decodeImage( byte data[], int off, int len )
        throws IOException
    {
        ImageReader reader = null;
        ImageInputStream input = null;

        try
        {
            reader =
                ImageIO.getImageReadersByFormatName( "jpeg" ).next();

            input = ImageIO.createImageInputStream( new ByteArrayInputStream( data, off, len ) );
            reader.setInput( input );

            // The header size of image 0 sizes the destination before any pixels are decoded.
            final int w = reader.getWidth( 0 );
            final int h = reader.getHeight( 0 );

            final BufferedImage dst = new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB );
            final ImageReadParam readParam = reader.getDefaultReadParam();
            readParam.setDestination( dst );

            try
            {
                image = reader.read( 0, readParam );
                color = true;
            }

            catch( Exception e )
            {
                // fall back to a grayscale destination
                readParam.setDestination(
                    new BufferedImage( w, h, BufferedImage.TYPE_BYTE_GRAY ) );
                // The same reader and input are used again; if this read also fails, the outer
                // handler reports it.
                image = reader.read( 0, readParam );
                color = false;
            }

            width = image.getWidth();
            height = image.getHeight();
        }

        catch( Throwable e )
        {
            // Catches Throwable, including a missing reader; only the cause's text is kept in the
            // message.
            throw new IOException( "JPEG ImageIO error " + e );
        }

        finally
        {
            if( reader != null )
                reader.dispose();
            if( input != null )
                input.close();
        }

        return image;
    }

    public int     getHeight()   { return height;       }
    public int     getWidth()    { return width;        }
    public boolean hasAlpha()    { return false;        }
    public boolean isColor()     { return color;        }
}
