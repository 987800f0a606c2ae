/**
 * Container node of kind 18 with four slots, none given defaults.
 */
public class Template18 extends ContainerNode
{
	public Template18()
	{
		super(18, defaultValues);
	}
	
	private static final Value[] defaultValues = { null, null, null, null };
	
}
