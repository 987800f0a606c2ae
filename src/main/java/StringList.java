/*
 * Holds a list field's strings as a Vector of StringItem objects. readFrom, setStrings and
 * copyFrom each clear the Vector and rebuild it, from a ValueList of StringRecord values, from a
 * plain array, or from another StringListSource. getStrings and getElements return new arrays,
 * while getList returns the live Vector.
 */
import java.util.Vector;

public final class StringList extends ListField implements StringListSource
{

	private final Vector items = new Vector();

	public StringList(SceneNode owner, int defIndex, int inIndex, int outIndex, String name)
	{
		super(owner, defIndex, inIndex, outIndex, name);
	}

	/**
	 * Starts the list with one element holding value, unlike the other constructor, which leaves
	 * it empty.
	 */
	public StringList(SceneNode owner, int defIndex, int inIndex, int outIndex, String name, String value)
	{
		super(owner, defIndex, inIndex, outIndex, name);
		items.addElement(new StringItem(null, -1, -1, -1, null, value));
	}

	public NodeField createElement(Value source)
	{
		StringRecord v = (StringRecord)source;
		return new StringItem(null, -1, -1, -1, null, v.getText());
	}

	public void readFrom(Value source)
	{
		ValueList list = (ValueList)source;
		items.removeAllElements();
		// When the source list is null the field ends up empty, because items was cleared first.
		if(list != null)
		{
			int count = list.size();
			for(int i=0; i<count; i++)
			{
				StringRecord v = (StringRecord)list.get(i);
				items.addElement(new StringItem(null, -1, -1, -1, null, v.getText()));
			}
		}
	}

	public StringElement[] getElements()
	{
		StringItem[] array = new StringItem[items.size()];
		items.copyInto(array);
		return array;
	}

	public Vector getList()
	{
		return items;
	}

	public String[] getStrings()
	{
		String[] strings = new String[items.size()];
		for(int i=items.size()-1; i>=0; i--)
			strings[i] = ((StringElement)items.elementAt(i)).getText();
		return strings;
	}

	public void setStrings(String[] text)
	{
		items.removeAllElements();
		for(int i=0; i<text.length; i++)
			items.addElement(new StringItem(null, -1, -1, -1, null, text[i]));
	}

	public void copyFrom(Target source)
	{
		items.removeAllElements();
		StringElement[] list = ((StringListSource)source).getElements();
		for(int i=0; i<list.length; i++)
			items.addElement(new StringItem(null, -1, -1, -1, null, list[i].getText()));
	}

}
