/*
 * Holds a list field's numbers as a Vector of FloatItem objects, one for each float. readFrom,
 * setValues and copyFrom each clear the Vector and then rebuild it, from a ValueList of
 * FloatRecord values, from a plain array, or from another FloatListSource. getValues and
 * getElements return new arrays, while getList hands out the live Vector itself.
 */
import java.util.Vector;

public final class FloatList extends ListField implements FloatListSource
{

	private final Vector items = new Vector();

	public FloatList(SceneNode owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public NodeField createElement(Value source)
	{
		FloatRecord v = (FloatRecord)source;
		return new FloatItem(null, -1, -1, -1, null, v.getValue());
	}

	public void readFrom(Value source)
	{
		ValueList list = (ValueList)source;
		items.removeAllElements();
		// A null list leaves the field empty, since it was cleared just above.
		if(list != null)
		{
			int count = list.size();
			for(int i=0; i<count; i++)
			{
				FloatRecord v = (FloatRecord)list.get(i);
				items.addElement(new FloatItem(null, -1, -1, -1, null, v.getValue()));
			}
		}
	}

	public FloatElement[] getElements()
	{
		FloatElement[] array = new FloatElement[items.size()];
		items.copyInto(array);
		return array;
	}

	public Vector getList()
	{
		return items;
	}

	public float[] getValues()
	{
		float[] values = new float[items.size()];
		for(int i=items.size()-1; i>=0; i--)
			values[i] = ((FloatItem)items.elementAt(i)).getFloat();
		return values;
	}

	public void setValues(float[] values)
	{
		items.removeAllElements();
		for(int i=0; i<values.length; i++)
			items.addElement(new FloatItem(null, -1, -1, -1, null, values[i]));
	}

	public void copyFrom(Target source)
	{
		items.removeAllElements();
		FloatElement[] list = ((FloatListSource)source).getElements();
		for(int i=0; i<list.length; i++)
			items.addElement(new FloatItem(null, -1, -1, -1, null, list[i].getFloat()));
	}

}
