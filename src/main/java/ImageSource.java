/*
 * Read-only view of an image with its width, height, alpha flag and color flag.
 */
import java.awt.Image;

public interface ImageSource
{
	public abstract Image getImage();
	
	public abstract int getWidth();
	
	public abstract int getHeight();
	
	public abstract boolean hasAlpha();
	
	public abstract boolean isColor();
}
