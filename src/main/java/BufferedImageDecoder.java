/*
 * Decodes through the inherited toolkit path, then paints the result into an ARGB BufferedImage
 * held in a public field and returned, so callers receive pixel-accessible output.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

public abstract class BufferedImageDecoder extends ToolkitImageDecoder
{

    public BufferedImage image;

    public Image decodeImage( byte data[], int off, int len )
        throws IOException
    {
        Image src = super.decodeImage( data, off, len );

        // The buffer is reused across calls and reallocated only when missing or when the decoded
        // size differs, so each result overwrites the previous one.
        if( ( image == null ) ||
                ( image != null &&
                    ( image.getWidth()  != getWidth() ||
                      image.getHeight() != getHeight() ) ) )
        {
            image =
                new BufferedImage( getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB );
        }

        if( image != null )
        {
            Graphics g = image.createGraphics();
            if( g != null )
            {
                g.drawImage( src, 0, 0, null );
                g.dispose();
            }
        }

        return image != null ? (Image) image : src;
    }

}
