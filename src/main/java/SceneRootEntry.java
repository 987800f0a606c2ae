/**
 * Single-node field that stores its node as a SceneRootNode. Decoded and set nodes are cast to
 * that type, and copyFrom does nothing.
 */
public final class SceneRootEntry extends SingleNodeField
{

	private SceneRootNode object;

	public SceneRootEntry(SceneNode owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		object = (SceneRootNode)decodeObject((ContainerNode)source);
	}

	public SceneNode getObject()
	{
		return (SceneNode)object;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(SceneNode obj)
	{
		object = (SceneRootNode)obj;
	}

}
