/*
 * Holds a URL-list field as a Vector of LinkEvent elements. readFrom rebuilds the list from a
 * decoded value list. copyFrom builds fresh LinkEvents from another list's elements, so the two
 * lists share no element objects.
 */
import java.util.Vector;

// A URL list field; its elements are LinkEvents.
public final class LinkEventList extends ListField {
  private final Vector items = new Vector();

  public LinkEventList(SceneNode owner, int defIndex, int inIndex, int outIndex, String name) {
    super(owner, defIndex, inIndex, outIndex, name);
  }

  public NodeField createElement(Value value) {
    // Elements get no owner or name, and -1 for every index.
    LinkEvent e = new LinkEvent(null, -1, -1, -1, null);
    e.readFrom(value);
    return e;
  }

  public void readFrom(Value value) {
    ValueList list = (ValueList)value;
    items.removeAllElements();
    // A null list leaves the field empty.
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        items.addElement(createElement(list.get(i)));
      }
    }
  }

  public Vector getList() {
    return items;
  }

  public void copyFrom(Target source) {
    items.removeAllElements();
    Vector list = ((LinkEventList)source).getList();
    for (int i = 0; i < list.size(); i++) {
      LinkEvent e = new LinkEvent(null, -1, -1, -1, null);
      e.copyFrom((LinkEvent)list.elementAt(i));
      items.addElement(e);
    }
  }
}
