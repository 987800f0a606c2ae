public final class EmbeddedEntry extends LayerNode
{

	private EmbeddedScope object;

	public EmbeddedEntry(Scope owner, int inIndex, int fieldIndex, int outIndex, String name)
	{
		super(owner, inIndex, fieldIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		object = (EmbeddedScope)decodeObject((ContainerNode)source);
	}

	public Scope getObject()
	{
		return (Scope)object;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(Scope obj)
	{
		object = (EmbeddedScope)obj;
	}

}
