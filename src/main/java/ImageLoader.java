import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Source of the applet's built-in images. The art of the splash image
 * isn't available, so every name gives a blank image of the splash size.
 */
public class ImageLoader {

    private static final int WIDTH = 120;
    private static final int HEIGHT = 40;

    /**
     * @param name is the image name, "" for the splash image.
     * @param smoothScaling has no effect on the unscaled placeholder.
     */
    public static Image loadImage(String name, boolean smoothScaling) {
        return new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
    }
}
