/*
 * Keeps a list field's child nodes as ChildEntry holders in a Vector. readFrom rebuilds the whole
 * list from a ValueList, and createElement wraps a single node. insertNode adds a holder at the
 * front, at the back or at a given position, then calls markDirty.
 */
import java.util.Vector;

public final class ChildNodeList extends ListField
{
    private final Vector nodes;

    public ChildNodeList (final SceneNode owner,
                          final int defIndex,
                          final int inIndex,
                          final int outIndex,
                          final String name)
    {
        super(owner, defIndex, inIndex, outIndex, name);
        this.nodes = new Vector();
    }

    public NodeField createElement (final Value value)
    {
        final ContainerNode node = (ContainerNode)value;
        final ChildEntry holder = new ChildEntry(this);
        holder.readFrom(node);
        return holder;
    }

    /**
     * The list is cleared first, so a null list leaves the field empty; each element must be a
     * ContainerNode or the cast throws.
     */
    public void readFrom (final Value value)
    {
        final ValueList list = (ValueList)value;
        this.nodes.removeAllElements();
        if (list != null) {
            final int length = list.size();
            for (int i = 0; i < length; ++i) {
                final ContainerNode node = (ContainerNode)list.get(i);
                final ChildEntry holder = new ChildEntry(this);
                holder.readFrom(node);
                this.nodes.addElement(holder);
            }
        }
    }

    public void copyFrom (final Target target) {
    }

    /**
     * Returns the live Vector, so changes made through it bypass markDirty.
     */
    public Vector getList() {
        return this.nodes;
    }

    public void insertNode (final int kind, final int pos, final ChildEntry child) {
        switch (kind) {
            case 0 -> {
                // A pos equal to size appends; a larger pos returns without inserting or marking
                // dirty.
                if (pos > this.nodes.size()) {
                    return;
                }
                this.nodes.insertElementAt(child, pos);
            }
            case 3 -> this.nodes.addElement(child);
            case 2 -> this.nodes.insertElementAt(child, 0);
            default -> { return; }
        }
        // Reached only when an element was added; unknown kinds return early.
        super.markDirty();
    }
}
