/*
 * Holds a list field's 2D points as a Vector of Vec2Item objects, each built from a two-float
 * array. readFrom, setVectors and copyFrom each clear the Vector before rebuilding it, so they
 * replace the list. getVectors turns the items into Vector2 objects, getElements returns them as a
 * new array, and getList returns the live Vector.
 */
import java.util.Vector;

public final class Vec2List extends ListField implements Vec2ListSource
{

	private final Vector items = new Vector();

	public Vec2List(SceneNode owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public NodeField createElement(Value source)
	{
		PairFloatRecord v = (PairFloatRecord)source;
		// First and second go into slots 0 and 1 of a new array, so each element has its own
		// storage.
		float[] p = new float[2];
		p[0] = v.getFirst();
		p[1] = v.getSecond();
		return new Vec2Item(null, -1, -1, -1, null, p);
	}

	public void readFrom(Value source)
	{
		ValueList list = (ValueList)source;
		items.removeAllElements();
		if(list != null)
		{
			int count = list.size();
			for(int i=0; i<count; i++)
			{
				PairFloatRecord v = (PairFloatRecord)list.get(i);
				float[] p = new float[2];
				p[0] = v.getFirst();
				p[1] = v.getSecond();
				items.addElement(new Vec2Item(null, -1, -1, -1, null, p));
			}
		}
	}

	public Vec2Element[] getElements()
	{
		Vec2Item[] array = new Vec2Item[items.size()];
		items.copyInto(array);
		return array;
	}

	public Vector getList()
	{
		return items;
	}

	public Vector2[] getVectors()
	{
		Vector2[] vectors = new Vector2[items.size()];
		float[] v = new float[2];
		for(int i=items.size()-1; i>=0; i--)
		{
			v = ((Vec2Item)items.elementAt(i)).getComponents();
			vectors[i] = new Vector2(v[0], v[1]);
		}
		return vectors;
	}

	public void setVectors(float[][] values)
	{
		items.removeAllElements();
		for(int i=0; i<values.length; i++)
			items.addElement(new Vec2Item(null, -1, -1, -1, null, values[i]));
	}

	public void copyFrom(Target source)
	{
		items.removeAllElements();
		Vec2Element[] list = ((Vec2ListSource)source).getElements();
		for(int i=0; i<list.length; i++)
			items.addElement(new Vec2Item(null, -1, -1, -1, null, list[i].getComponents()));
	}

}
