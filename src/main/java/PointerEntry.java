public final class PointerEntry extends LayerNode
{

	private me coordinate;

	public PointerEntry(Scope owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		coordinate = (me)decodeObject((ContainerNode)source);
	}

	public me getCoordinate()
	{
		return coordinate;
	}

	public Scope getObject()
	{
		return coordinate;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(Scope obj)
	{
		coordinate = (me)obj;
	}

}
