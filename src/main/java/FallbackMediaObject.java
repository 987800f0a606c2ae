/**
 * Media object whose lifecycle handlers do nothing; attach casts the source to NullDecoder and
 * stores it in target.
 */
public final class FallbackMediaObject extends MediaObject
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
		this.target = (NullDecoder) source;
	}
	
	public NullDecoder			target;
}
