/*
 * Decodes PNG bytes with the first registered ImageIO PNG reader into a TYPE_INT_RGB or
 * TYPE_INT_ARGB image when it can. The PNG color-type byte picks the destination and the color and
 * alpha flags; types with no direct mapping are decoded in the reader's own format and repainted
 * into RGB or ARGB chosen by the decoded transparency. Size and flags stay in fields for the
 * getters; failures become IOException and the reader and stream are always released.
 */
import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.NoSuchElementException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class PngImageIoDecoder extends ImageDecoder
{
    private int width  = -1;
    private int height = -1;
    private boolean color;
    private boolean alpha;
    private BufferedImage image;

    public boolean isSupported()
    {
        ImageReader reader = null;

        try
        {
            // A missing PNG reader makes next() throw, so this returns false.
            reader = ImageIO.getImageReadersByFormatName( "png" ).next();
        }
        catch( NoSuchElementException e )
        {}

        return reader != null;
    }

    public void setListener(BytePayload listener)
    {
    }

    public Image decodeImage(byte data[], int off, int len )
        throws IOException
    {
        ImageReader reader = null;
        ImageInputStream input = null;

        try
        {
            reader =
                 ImageIO.getImageReadersByFormatName( "png" ).next();

            input = ImageIO.createImageInputStream( new ByteArrayInputStream( data, off, len ) );
            reader.setInput( input );

            final int w = reader.getWidth( 0 );
            final int h = reader.getHeight( 0 );

            int pngType = BufferedImage.TYPE_CUSTOM;
            // Both default to true; an unlisted color type keeps them and takes the repaint path
            // below.
            this.color  = true;
            this.alpha  = true;

            // Byte 25 from the start is the IHDR color type under the PNG standard: the 8-byte
            // signature, 4-byte chunk length, 4-byte chunk type, 4-byte width, 4-byte height and
            // 1-byte bit depth come before it. Reading it assumes data holds at least 26 bytes
            // past off; a shorter array throws, and the handler below turns that into an
            // IOException.
            switch (data[off + 25])  // IHDR colorspace
            {
                case 0:
                    pngType = BufferedImage.TYPE_CUSTOM;
                    this.color = false;
                    this.alpha = false;
                break;

                case 2:
                    pngType = BufferedImage.TYPE_INT_RGB;
                    this.alpha = false;
                break;

                // Palette images may carry transparency, so alpha stays true here until the
                // repaint path checks the decoded color model.
                case 3:  // Indexed
                    pngType = BufferedImage.TYPE_CUSTOM;
                break;

                case 4:
                    pngType = BufferedImage.TYPE_CUSTOM;
                    this.color = false;
                break;

                case 6:
                    pngType = BufferedImage.TYPE_INT_ARGB;
                break;
            }

            // Only truecolor and truecolor-with-alpha read straight into a preallocated
            // destination.
            if(pngType != BufferedImage.TYPE_CUSTOM)
            {
                final BufferedImage dst = new BufferedImage( w, h, pngType );
                final ImageReadParam readParam = reader.getDefaultReadParam();
                readParam.setDestination( dst );
                image = reader.read( 0, readParam );
            }
            else
            {
                final BufferedImage src = reader.read( 0 );

                // Bitmask or translucent models need ARGB to keep transparency; opaque ones go to
                // RGB. This overrides the alpha flag the color-type switch set.
                switch( src.getColorModel().getTransparency() )
                {
                    case Transparency.BITMASK:
                    case Transparency.TRANSLUCENT:
                        pngType = BufferedImage.TYPE_INT_ARGB;
                        this.alpha = true;
                        break;

                    case Transparency.OPAQUE:
                    default:
                        pngType = BufferedImage.TYPE_INT_RGB;
                        this.alpha = false;
                        break;
                }

                image = new BufferedImage( w, h, pngType );
                Graphics2D g2D = image.createGraphics();

                if( g2D != null )
                {
                    try
                    {
                        // SRC copies source pixels, alpha included, instead of blending them over
                        // the blank destination.
                        g2D.setComposite(
                            AlphaComposite.getInstance(
                                    AlphaComposite.SRC, 1.0f ) );

                        g2D.drawImage( src, null, 0, 0 );
                    }

                    finally
                    {
                        g2D.dispose();
                    }
                }
                else
                {
                    // Without a Graphics2D the natively decoded image is returned unconverted.
                    image = src;
                }
            }

            width = image.getWidth();
            height = image.getHeight();
        }

        catch( Throwable e )
        {
            throw new IOException( "PNG ImageIO error " + e );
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
    public boolean hasAlpha()    { return alpha;        }
    public boolean isColor()     { return color;        }
}
