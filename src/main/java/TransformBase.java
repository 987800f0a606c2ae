public abstract class TransformBase extends ResourceBase
{
	public abstract void transformBytes(int x, int y
			, int width, int height, byte[] pixels,
			byte[] src,  byte[] src2, int[] dst);
	public abstract void transformInts(int x,int y,
			int width,int height,int[] pixels,
			int[] src, int[] src2, int[] dst);
	
}
