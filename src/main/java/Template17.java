/**
 * Container node of kind 17 with one slot and no default.
 */
public class Template17 extends ContainerNode
{
	public Template17()
	{
		super(17, defaultValues);
	}
	
	private static final Value[] defaultValues = { null };
	
}
