/*
 * Decodes JPEG bytes with the com.sun.image.codec.jpeg codec into a BufferedImage and records its
 * size and whether it is color; support is decided by PlatformSupport.
 */
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public class JpegToolkitDecoder extends ImageDecoder
{
    private int width  = -1;
    private int height = -1;
    private boolean color;
    private BufferedImage image;

    public Image decodeImage( byte data[], int off, int len )
        throws IOException
    {
        JPEGImageDecoder decoder =
            JPEGCodec.createJPEGDecoder( new ByteArrayInputStream( data, off, len ) );

        // Exceptions from the codec reach the caller unwrapped, and the fields keep the previous
        // decode's values when it fails.
        image = decoder.decodeAsBufferedImage();
        width  = image.getWidth();
        height = image.getHeight();

        // Gray and binary types mean not color; every other type, TYPE_CUSTOM included, counts as
        // color.
        switch( image.getType() )
        {
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_USHORT_GRAY:
            case BufferedImage.TYPE_BYTE_BINARY:
                color = false;
                break;

            default:
                color = true;
                break;
        }

        return image;
    }

    public int     getHeight()   { return height;       }
    public int     getWidth()    { return width;        }
    /**
     * Always reports no alpha, whatever type the codec returns.
     */
    public boolean hasAlpha()    { return false;        }
    public boolean isColor()     { return color;        }
    public boolean isSupported() { return PlatformSupport.isJpegCodecAvailable(); }
    public void setListener(BytePayload listener) { }

}
