/**
 * Single-node field for a FontStyleNode: readFrom decodes one from a ContainerNode, setObject
 * stores one directly, and getNode and getObject return it. Each cast throws on any other type.
 */
public final class FontStyleNodeEntry extends SingleNodeField
{

	private FontStyleNode node;

	public FontStyleNodeEntry(SceneNode owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		node = (FontStyleNode)decodeObject((ContainerNode)source);
	}

	public FontStyleNode getNode()
	{
		return node;
	}

	public SceneNode getObject()
	{
		return node;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(SceneNode obj)
	{
		node = (FontStyleNode)obj;
	}

}
