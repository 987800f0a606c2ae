public final class RefEntry extends LayerNode
{

	private mw ref;

	public RefEntry(Scope owner, int inIndex, int fieldIndex, int outIndex, String name)
	{
		super(owner, inIndex, fieldIndex, outIndex, name);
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
