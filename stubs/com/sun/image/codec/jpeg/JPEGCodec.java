// Stand-in for the JDK-internal com.sun.image.codec.jpeg API (removed in JDK 7):
// the factory JpegToolkitDecoder uses; its decoders read the JPEG with javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class JPEGCodec {
    private JPEGCodec() {
    }

    public static JPEGImageDecoder createJPEGDecoder(final InputStream src) {
        return new JPEGImageDecoder() {
            public BufferedImage decodeAsBufferedImage() throws IOException {
                BufferedImage image = ImageIO.read(src);
                if (image == null)
                    throw new IOException("not a JPEG image");
                return image;
            }
        };
    }
}
