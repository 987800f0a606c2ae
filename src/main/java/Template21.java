/**
 * Container node of kind 21 with four slots; the third defaults to an empty string.
 */
public class Template21 extends ContainerNode
{
	public Template21()
	{
		super(21, defaultValues);
	}
	
	private static final Value[] defaultValues = { null, null, new StringRecord(""),
			null };
	
}
