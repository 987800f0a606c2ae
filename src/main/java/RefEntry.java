public final class RefEntry extends LayerNode
{

	private mw ref;

	public RefEntry(Scope owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		ref = (mw)decodeObject((ContainerNode)source);
	}

	public mw getRef()
	{
		return ref;
	}

	public Scope getObject()
	{
		return ref;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(Scope obj)
	{
		ref = (mw)obj;
	}

}
