/*
 * Loads image bytes through the shared AWT default toolkit, which decodes asynchronously, and
 * polls until all bits arrive or a deadline passes. The class is its own ImageObserver:
 * imageUpdate records width and height the first time the toolkit reports them, and the getters
 * return those values.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.IOException;

public abstract class ToolkitImageDecoder extends ImageDecoder implements ImageObserver
{
    private int width  = -1;
    private int height = -1;
    private static Toolkit toolkit;

    public ToolkitImageDecoder()
    {
        // Fetched by the first instance constructed and then shared by all.
        if( toolkit == null )
            toolkit = Toolkit.getDefaultToolkit();
    }

    public Image decodeImage( byte data[], int off, int len )
        throws IOException
    {
        // Reset first because imageUpdate only fills fields still at -1; stale sizes from an
        // earlier decode would otherwise stick.
        width = height = -1;
        Image image = toolkit.createImage( data, off, len );
        toolkit.prepareImage( image, -1, -1, this);

        try
        {
            long deadline = PreciseClock.now() + 10000;
            boolean stop = false;

            // The loop ends on ALLBITS, or once the deadline passes with width and height both
            // known, in which case a partly loaded image is returned; with either still -1 it
            // throws.
            while( ( toolkit.checkImage( image, -1, -1, this ) & ImageObserver.ALLBITS ) == 0 && !stop )
            {
                Thread.sleep( 49 );  // don't consume 100% cpu

                if( PreciseClock.now() > deadline )
                {
                    stop = true;
                    // give up unless the size is already known
                    if( width == -1 || height == -1 )
                        throw new IOException();
                }
            }

        }

        catch( InterruptedException e )
        {
            // Restores the interrupt flag before reporting failure.
            Thread.currentThread().interrupt();
            throw new IOException();
        }

        return image;
    }

    public int getHeight()
    {
        return height;
    }

    public int getWidth()
    {
        return width;
    }

    public boolean imageUpdate(
                                       Image img,
                                       int infoflags,
                                       int x,
                                       int y,
                                       int width,
                                       int height )
    {
        if( this.width == -1 )
        {
            if( ( infoflags & WIDTH ) == WIDTH )
                this.width = width;
        }

        if( this.height == -1 )
        {
            if( ( infoflags & HEIGHT ) == HEIGHT )
                this.height = height;
        }

        // Returning false tells the toolkit no further updates are needed.
        if( ( infoflags & ImageObserver.ALLBITS ) == ImageObserver.ALLBITS )
            return false;
        return true;
    }

    public void setListener( BytePayload listener ) { }
}
