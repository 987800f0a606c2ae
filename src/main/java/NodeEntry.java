public final class NodeEntry extends LayerNode
{

	private ln node;

	public NodeEntry(Scope owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		node = (ln)decodeObject((ContainerNode)source);
	}

	public ln getNode()
	{
		return node;
	}

	public Scope getObject()
	{
		return node;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(Scope obj)
	{
		node = (ln)obj;
	}

}
