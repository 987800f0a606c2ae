/*
 * List field of ints held as detached IntItem objects in a Vector. readFrom fills it from a
 * ValueList of IntRecords, setIndexes from an int array and copyFrom from any IntListSource, and
 * each one clears the old content first. getEntries and getIndexes return new arrays, but getList
 * returns the live Vector itself.
 */
import java.util.Vector;

public final class IntList extends ListField implements IntListSource {
    private final Vector items;

    public IntList(final SceneNode owner,
                      final int defIndex,
                      final int inIndex,
                      final int outIndex,
                      final String name)
    {
        super(owner, defIndex, inIndex, outIndex, name);
        this.items = new Vector();
    }

    public NodeField createElement (final Value value) {
        final IntRecord record = (IntRecord)value;
        // Builds a detached item, with a null owner and indexes of -1, without adding it to the
        // list.
        return new IntItem(null, -1, -1, -1, null, record.getValue());
    }

    public void readFrom (final Value value) {
        final ValueList list = (ValueList) value;
        this.items.removeAllElements();
        // A null list leaves the field empty.
        if (list != null) {
            final int length = list.size();
            for (int i = 0; i < length; ++i) {
                final IntRecord record = (IntRecord)list.get(i);
                this.items.addElement(new IntItem(null, -1, -1, -1, null, record.getValue()));
            }
        }
    }

    public IntElement[] getEntries() {
        final IntElement[] entries = new IntElement[this.items.size()];
        this.items.copyInto(entries);
        return entries;
    }

    public Vector getList() {
        return this.items;
    }

    public int[] getIndexes() {
        final int[] indexes = new int[this.items.size()];
        // The direction of the loop doesn't matter; index i always holds item i.
        for (int i = this.items.size() - 1; i >= 0; --i) {
            indexes[i] = ((IntItem) this.items.elementAt(i)).getValue();
        }
        return indexes;
    }

    public void setIndexes(final int[] values) {
        this.items.removeAllElements();
        for (int i = 0; i < values.length; ++i) {
            this.items.addElement(new IntItem(null, -1, -1, -1, null, values[i]));
        }
    }

    public void copyFrom(final Target src) {
        // Replaces the content with new items holding copied ints, so later changes to the source
        // don't reach this list.
        this.items.removeAllElements();
        final IntElement[] srcEntries = ((IntListSource)src).getEntries();
        for (int i = 0; i < srcEntries.length; ++i) {
            this.items.addElement(new IntItem(null, -1, -1, -1, null, srcEntries[i].getValue()));
        }
    }
}
