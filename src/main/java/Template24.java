public class Template24 extends ContainerNode
{
	public Template24()
	{
		super(24, operands);
	}
	
	private static final Value[] operands = { null };
	
}
