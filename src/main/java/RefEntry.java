public final class RefEntry extends LayerNode
{

	private mw textureCoordinate;

	public RefEntry(Scope owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		textureCoordinate = (mw)decodeObject((ContainerNode)source);
	}

	public mw getTextureCoordinate()
	{
		return textureCoordinate;
	}

	public Scope getObject()
	{
		return textureCoordinate;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(Scope obj)
	{
		textureCoordinate = (mw)obj;
	}

}
