/*
 * Abstract video decoder resource that takes compressed bytes and configuration data, and gives
 * pixels or YUV planes along with size and channel information.
 */
import java.awt.Dimension;

public abstract class VideoDecoder extends ResourceBase
{
	public abstract int decodeBytes(byte[] src, int offset, int len);
	
	public abstract boolean fillPixels(int[] dst);
	
	public abstract YuvPlanes getTable();
	
	public abstract Dimension getSize();
	
	public abstract Dimension getMaxSize();
	
	public abstract int getChannelCount();
	
	public abstract void setLooping(boolean loop);

	public abstract boolean feedConfig(byte[] data, int offset, int length)
		throws Exception ;
}
