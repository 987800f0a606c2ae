public final class HandleEntry extends LayerNode
{

	private mb handle;

	public HandleEntry(Scope owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		handle = (mb)decodeObject((ContainerNode)source);
	}

	public mb getHandle()
	{
		return handle;
	}

	public Scope getObject()
	{
		return handle;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(Scope obj)
	{
		handle = (mb)obj;
	}

}
