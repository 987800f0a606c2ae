/**
 * Declares conversion of planar Y, U and V samples, given as bytes or as ints with separate luma
 * and chroma strides, into an RGB int array.
 */
public abstract class YuvConverter extends ResourceBase
{
	public abstract void transformBytes(int yStride, int uvStride
			, int width, int height, byte[] y,
			byte[] u,  byte[] v, int[] rgb);
	public abstract void transformInts(int yStride,int uvStride,
			int width,int height,int[] y,
			int[] u, int[] v, int[] rgb);
	
}
