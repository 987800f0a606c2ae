public final class TargetHolder extends TargetBinding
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
	
	public final void bindTarget(Object owner, Object targetObj)
	{
		this.target = (LinkedSegment) targetObj;
	}
	
	public LinkedSegment			target;
}
