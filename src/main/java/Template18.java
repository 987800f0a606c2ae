public class Template18 extends ContainerNode
{
	public Template18()
	{
		super(18, operands);
	}
	
	private static final Value[] operands = { null, null, null, null };
	
}
