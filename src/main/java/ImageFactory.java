/*
 * Delegates image creation to ImageLoader, passing the caller's smooth-scaling flag through
 * unchanged.
 */
import java.awt.Image;

public class ImageFactory {

  public static Image createImage(boolean smoothScaling) {
    return ImageLoader.loadImage("", smoothScaling);
  }

}
