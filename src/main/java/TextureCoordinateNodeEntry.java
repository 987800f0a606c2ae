/**
 * Single-node field holding a TextureCoordinateNode: readFrom turns a ContainerNode value into a
 * node through decodeObject and casts it, setObject casts and stores directly, and getObject and
 * getTextureCoordinate return the same reference; an object of another type makes the cast throw
 * ClassCastException.
 */
public final class TextureCoordinateNodeEntry extends SingleNodeField
{

	private TextureCoordinateNode textureCoordinate;

	public TextureCoordinateNodeEntry(SceneNode owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		textureCoordinate = (TextureCoordinateNode)decodeObject((ContainerNode)source);
	}

	public TextureCoordinateNode getTextureCoordinate()
	{
		return textureCoordinate;
	}

	public SceneNode getObject()
	{
		return textureCoordinate;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(SceneNode obj)
	{
		textureCoordinate = (TextureCoordinateNode)obj;
	}

}
