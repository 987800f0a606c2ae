/**
 * Keeps an image as packed ARGB ints and serializes a 12-bit width, a 12-bit height, an RGB flag,
 * an alpha flag, then 8-bit samples per pixel. Both directions walk rows from the last to the
 * first, so memory stays top-down. Grayscale stores one sample that reading copies into all three
 * colour bytes.
 */
public class ImageRecord extends ScalarValue {

  public void write(BitBuffer stream) {
    stream.writeBits(width, 12);
    stream.writeBits(height, 12);
    stream.writeBoolean(rgb);
    stream.writeBoolean(alpha);

    // rows are stored bottom-up
    for (int y = height - 1; y >= 0; y--) {
      // yPtr is the index of row y's first pixel in the top-down array.
      int yPtr = y * width;
      for (int x = 0; x < width; x++) {
        int pixel = pixels[yPtr + x];

        if (rgb) {
          // Only each channel's low byte is kept, so pixel 0x80FF4020 writes 0xFF, 0x40, 0x20,
          // then alpha 0x80.
          stream.writeBits(pixel >> 16 & 0xff, 8);
          stream.writeBits(pixel >> 8 & 0xff, 8);
          stream.writeBits(pixel & 0xff, 8);
        } else {
          stream.writeBits(pixel & 0xff, 8);
        }

        if (alpha) {
          stream.writeBits(pixel >> 24 & 0xff, 8);
        }
      }

    }

  }

  public final boolean hasAlpha() {
    return alpha;
  }

  public final int getHeight() {
    return height;
  }

  public final boolean isGrayscale() {
    return !rgb;
  }

  /**
   * Counts channels: gray 1, gray plus alpha 2, RGB 3, RGB plus alpha 4.
   */
  public final int getChannelMode() {
    return 1 + (alpha ? 1 : 0) + (rgb ? 2 : 0);
  }

  public int[] getPixels() {
    int[] pixelsCopy = new int[pixels.length];
    System.arraycopy(pixels, 0, pixelsCopy, 0, pixels.length);
    return pixelsCopy;
  }

  public final int getWidth() {
    return width;
  }

  public ImageRecord(BitBuffer stream) {
    width = stream.readBits(12);
    height = stream.readBits(12);
    rgb = stream.readBoolean();
    alpha = stream.readBoolean();
    // Each dimension fits in 12 bits, so images are at most 4095 by 4095.
    pixels = new int[width * height];
    // rows are stored bottom-up
    for (int y = height - 1; y >= 0; y--) {
      int yPtr = y * width;
      for (int x = 0; x < width; x++) {
        int pixel;

        if (rgb) {
          pixel = (stream.readBits(8) << 16 & 0xff0000) | (stream.readBits(8) << 8 & 0xff00) | (stream.readBits(8) & 0xff);
        } else {
          int grayscale = stream.readBits(8) & 0xff;
          // A gray sample 0x7F becomes 0x7F7F7F before alpha is added.
          pixel = grayscale | (grayscale << 8) | (grayscale << 16);
        }

        if (alpha) {
          pixel |= stream.readBits(8) << 24;
        } else {
          // Without stored alpha every pixel is made fully opaque.
          pixel |= 0xff000000;
        }

        pixels[yPtr + x] = pixel;
      }

    }

  }

  private int width;

  private int height;

  private boolean rgb;

  private boolean alpha;

  private int[] pixels;
}
