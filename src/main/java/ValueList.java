/*
 * Reads and writes an ordered list of scalar values in a bit stream. It decodes either a
 * terminated or a counted list, but always encodes the terminated form. Items keep insertion order
 * and are read back by position.
 */
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds a list of Values
 */
public class ValueList extends Value {
  private boolean empty;
  private Vector items = new Vector();

  public ValueList() {
  }

  public ValueList(ScalarValue value) {
    items.addElement(value);
  }

  public ValueList(BitBuffer in, ConfigHeader context, Hashtable nodesById,
      ContainerNode parent, int ndt, int field)
      throws ParseException {
    empty = in.readBoolean();
    if (!empty) {
      // True selects the terminated form: each item is preceded by a false bit, and a true bit
      // ends the list.
      if (in.readBoolean()) {
        // Variable-length list (explicitly terminated)
        while (!in.readBoolean()) {
          items.addElement(ScalarValue.readValue(in, context, nodesById,
              parent, ndt, field));
        }
      } else {
        // Counted list
        int countBits = in.readBits(5);
        // A 5-bit width comes first, then the count in that many bits; a width of 3 followed by
        // bits 101 gives 5 items.
        int count = in.readBits(countBits);
        for (int i = 0; i < count; i++) {
          items.addElement(ScalarValue.readValue(in, context, nodesById,
              parent, ndt, field));
        }
      }
    }
  }

  public void add(ScalarValue value) {
    items.addElement(value);
  }

  public void insert(ScalarValue value, int position) {
    items.insertElementAt(value, position);
  }

  public void write(BitBuffer out, ContainerNode parent, int ndt) {
    // Only the empty flag is checked, so a list read as empty writes just that flag even after
    // add.
    out.writeBoolean(empty);
    if (!empty) {
      out.writeBoolean(true); // Variable-length terminated list
      for (int i = 0; i < items.size(); i++) {
        out.writeBoolean(false); // list not terminated
        ScalarValue val = (ScalarValue) items.elementAt(i);
        val.write(out, parent, ndt);
      }
      out.writeBoolean(true); // list is terminated
    }
  }

  public int size() {
    return items.size();
  }

  public ScalarValue get(int i) {
    return (ScalarValue) items.elementAt(i);
  }
}
