public class Template15 extends ContainerNode
{
	public Template15()
	{
		super(15, operands);
	}
	
	private static final Value[] operands = { new FloatRecord(1.0F) };
	
}
