public class Template21 extends ContainerNode
{
	public Template21()
	{
		super(21, operands);
	}
	
	private static final Value[] operands = { null, null, new StringBox(""),
			null };
	
}
