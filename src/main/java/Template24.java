/**
 * Container node of kind 24 with one slot and no default.
 */
public class Template24 extends ContainerNode
{
	public Template24()
	{
		super(24, defaultValues);
	}
	
	private static final Value[] defaultValues = { null };
	
}
