public final class TargetHolder extends Loader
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
	
	public final void attach(Object owner, Object targetObj)
	{
		this.target = (LinkedSegment) targetObj;
	}
	
	public LinkedSegment			target;
}
