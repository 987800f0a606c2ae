/**
 * Single-node field referring to one color node: readFrom decodes a ContainerNode and casts the
 * result to ColorNode, and both getters return that node.
 */
public final class ColorNodeEntry extends SingleNodeField
{

	private ColorNode colorNode;

	public ColorNodeEntry(SceneNode owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		colorNode = (ColorNode)decodeObject((ContainerNode)source);
	}

	public ColorNode getColorNode()
	{
		return colorNode;
	}

	public SceneNode getObject()
	{
		return colorNode;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(SceneNode obj)
	{
		// Throws ClassCastException if the node is not a ColorNode.
		colorNode = (ColorNode)obj;
	}

}
