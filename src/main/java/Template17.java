public class Template17 extends ContainerNode
{
	public Template17()
	{
		super(17, operands);
	}
	
	private static final Value[] operands = { null };
	
}
