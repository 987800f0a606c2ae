import java.util.Vector;

public final class ChildNodeList extends ListBase
{
    private final Vector nodes;

    public ChildNodeList (final Scope owner,
                          final int defIndex,
                          final int inIndex,
                          final int outIndex,
                          final String name)
    {
        super(owner, defIndex, inIndex, outIndex, name);
        this.nodes = new Vector();
    }

    public Node createElement (final Value type)
    {
        final ContainerNode elem = (ContainerNode)type;
        final TrackBox ch = new TrackBox(this);
        ch.readFrom((Value)elem);
        return ch;
    }

    public void readFrom (final Value type)
    {
        final ValueList v = (ValueList)type;
        this.nodes.removeAllElements();
        if (v != null) {
            final int length = v.size();
            for (int i = 0; i < length; ++i) {
                final ContainerNode elem = (ContainerNode)v.get(i);
                final TrackBox ch = new TrackBox(this);
                ch.readFrom((Value)elem);
                this.nodes.addElement(ch);
            }
        }
    }

    public void copyFrom (final Target target) {
    }

    public Vector getList() {
        return this.nodes;
    }

    public void insertNode (final int type, final int index, final TrackBox node) {
        switch (type) {
            case 0 -> {
                if (index > this.nodes.size()) {
                    return;
                }
                this.nodes.insertElementAt(node, index);
            }
            case 3 -> this.nodes.addElement(node);
            case 2 -> this.nodes.insertElementAt(node, 0);
            default -> { return; }
        }
        super.markDirty();
    }
}
