/**
 * Container node of kind 15 whose single slot defaults to float 1.0.
 */
public class Template15 extends ContainerNode
{
	public Template15()
	{
		super(15, defaultValues);
	}
	
	private static final Value[] defaultValues = { new FloatRecord(1.0F) };
	
}
