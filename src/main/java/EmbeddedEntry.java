public final class EmbeddedEntry extends LayerNode
{

	private EmbeddedScope object;

	public EmbeddedEntry(Scope owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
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
