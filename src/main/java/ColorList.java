/*
 * Holds a list field's colors as a Vector of ColorItem objects, each built from a three-float RGB
 * array. readFrom, setColors and copyFrom all clear the Vector before adding, so each replaces the
 * whole list instead of appending to it. Results come back as an element array from getElements,
 * as Color objects from getColors, or as the live Vector from getList, where any change shows up
 * in this field.
 */
import java.awt.Color;
import java.util.Vector;

public final class ColorList extends ListField implements ColorListSource
{

	private final Vector items = new Vector();

	public ColorList(SceneNode owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	public NodeField createElement(Value source)
	{
		ColorRecord v = (ColorRecord)source;
		float[] rgb = new float[3];
		v.toArray(rgb);
		return new ColorItem(null, -1, -1, -1, null, rgb);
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
				ColorRecord v = (ColorRecord)list.get(i);
				// A new array for each record, so no two items share the same storage.
				float[] rgb = new float[3];
				v.toArray(rgb);
				items.addElement(new ColorItem(null, -1, -1, -1, null, rgb));
			}
		}
	}

	public ColorElement[] getElements()
	{
		ColorItem[] array = new ColorItem[items.size()];
		items.copyInto(array);
		return array;
	}

	public Vector getList()
	{
		return items;
	}

	public Color[] getColors()
	{
		Color[] colors = new Color[items.size()];
		for(int i=items.size()-1; i>=0; i--)
			colors[i] = ((ColorItem)items.elementAt(i)).getColor();
		return colors;
	}

	public void setColors(float[][] colors)
	{
		items.removeAllElements();
		for(int i=0; i<colors.length; i++)
			items.addElement(new ColorItem(null, -1, -1, -1, null, colors[i]));
	}

	public void copyFrom(Target source)
	{
		items.removeAllElements();
		ColorElement[] list = ((ColorListSource)source).getElements();
		for(int i=0; i<list.length; i++)
			items.addElement(new ColorItem(null, -1, -1, -1, null, list[i].getRgb()));
	}

}
