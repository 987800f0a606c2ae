/**
 * Base for releasable resources: finalization calls dispose whenever needsCleanup returns true,
 * which it does by default.
 */
public abstract class ResourceBase
{
	public void reset()
	{
	}
	
	public void dispose()
	{
		
	}
	
	public final void finalize()
	{
		if (this.needsCleanup())
			this.dispose();
	}
	
	public boolean needsCleanup()
	{
		return true;
	}
}
