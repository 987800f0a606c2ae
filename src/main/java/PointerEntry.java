public final class PointerEntry extends LayerNode
{

	private me target;

	public PointerEntry(Scope owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		target = (me)decodeObject((ContainerNode)source);
	}

	public me getPointer()
	{
		return target;
	}

	public Scope getObject()
	{
		return target;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(Scope obj)
	{
		target = (me)obj;
	}

}
