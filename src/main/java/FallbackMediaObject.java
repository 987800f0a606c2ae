public final class FallbackMediaObject extends Loader
{
	public void onOpen()
	{
	}
	
	public void onClose()
	{
	}
	
	public void onEnd()
	{
	}
	
	public final void attach(Object info, Object source)
	{
		this.target = (LinkedSegment) source;
	}
	
	public LinkedSegment			target;
}
