/**
 * Single-node field referring to one 2D coordinate node. readFrom decodes a ContainerNode and
 * setObject takes a node, both casting to Coordinate2DNode; copyFrom changes nothing.
 */
public final class CoordinateNodeEntry extends SingleNodeField
{

	private Coordinate2DNode coordinate;

	public CoordinateNodeEntry(SceneNode owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public void readFrom(Value source)
	{
		coordinate = (Coordinate2DNode)decodeObject((ContainerNode)source);
	}

	public Coordinate2DNode getCoordinate()
	{
		return coordinate;
	}

	public SceneNode getObject()
	{
		return coordinate;
	}

	public void copyFrom(Target source)
	{
	}

	public void setObject(SceneNode obj)
	{
		coordinate = (Coordinate2DNode)obj;
	}

}
