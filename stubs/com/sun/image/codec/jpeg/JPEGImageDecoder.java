// Stand-in for the JDK-internal com.sun.image.codec.jpeg API (removed in JDK 7):
// the decoder type JpegToolkitDecoder uses, decoding through javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageDecoder {
    BufferedImage decodeAsBufferedImage() throws IOException;
}
