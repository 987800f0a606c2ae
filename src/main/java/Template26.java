/**
 * Container node of kind 26 with four slots, none given defaults.
 */
public class Template26 extends ContainerNode
{
	public Template26()
	{
		super(26, defaultValues);
	}
	
	private static final Value[] defaultValues = { null, null, null, null };

}
