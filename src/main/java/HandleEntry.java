public final class HandleEntry extends LayerNode
{

	private mb colorNode;

	public HandleEntry(Scope owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		colorNode = (mb)decodeObject((ContainerNode)source);
	}

	public mb getColorNode()
	{
		return colorNode;
	}

	public Scope getObject()
	{
		return colorNode;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(Scope obj)
	{
		colorNode = (mb)obj;
	}

}
