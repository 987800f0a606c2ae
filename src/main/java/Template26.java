public class Template26 extends ContainerNode
{
	public Template26()
	{
		super(26, operands);
	}
	
	private static final Value[] operands = { null, null, null, null };

}
