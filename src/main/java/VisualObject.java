import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * Media object of a visual stream (MPEG-4 video or a JPEG/PNG still). When a
 * decoded frame's time comes (endUpdate) it takes the frame as the current
 * image, which the compositor draws.
 */
public class VisualObject extends MediaObject
{
	private VideoFrameSource video;
	private ImageSource still;
	private BufferedImage[] frames;
	private int back;
	private Image image;
	private int width, height;
	private int frameCount;

	/** source: a VideoFrameSource with info Insets(maxWidth, maxHeight, width, height), or an ImageSource */
	public synchronized void attach(Object info, Object source)
	{
		if (source instanceof VideoFrameSource && info instanceof Insets) {
			Insets size = (Insets) info;
			video = (VideoFrameSource) source;
			width = size.bottom;
			height = size.right;
			if (width > 0 && height > 0)
				frames = new BufferedImage[] { new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB),
						new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB) };
		} else if (source instanceof ImageSource) {
			still = (ImageSource) source;
		}
	}

	public void endUpdate()
	{
		synchronized (this) {
			if (video != null && frames != null) {
				BufferedImage next = frames[back];
				if (video.fill(((DataBufferInt) next.getRaster().getDataBuffer()).getData())) {
					image = next;
					back ^= 1;
					frameCount++;
				}
			} else if (still != null && still.getImage() != null) {
				image = still.getImage();
				width = still.getWidth();
				height = still.getHeight();
				frameCount++;
			}
		}
	}

	/** the current frame or still, null before the first one is due */
	public synchronized Image getImage()
	{
		return image;
	}

	public synchronized int getWidth()
	{
		return width;
	}

	public synchronized int getHeight()
	{
		return height;
	}

	/** number of images taken so far: changes whenever getImage() does */
	public synchronized int getFrameCount()
	{
		return frameCount;
	}
}
