/**
 * Container node of kind 27 with three slots; the second defaults to float 0.5.
 */
public class Template27 extends ContainerNode
{
	private static final Value[] defaultValues = { null,
			new FloatRecord(0.5F), null };
	
	public Template27()
	{
		super(27, defaultValues);
	}
}
