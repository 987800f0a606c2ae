/*
 * Holds an image and a packed int pixel buffer sized width times height. Subclasses fill and draw
 * it in render.
 */
import java.awt.Image;

public abstract class ImageSurface
{
	private int		width;
	
	private int		height;
	
	private int[]	pixels;
	
	private Image	image;
	
	public abstract void render();
	
	public final int[] getPixels()
	{
		return this.pixels;
	}
	
	public final Image getImage()
	{
		return this.image;
	}
	
	public void setSize(int newWidth, int newHeight)
	{
		this.width = newWidth;
		this.height = newHeight;
		// Each call allocates a new zero-filled buffer and drops old contents; for example, 4 by 3
		// gives 12 ints.
		this.pixels = new int[newWidth * newHeight];
	}
	
	public final void setImage(Image image)
	{
		this.image = image;
	}
}
