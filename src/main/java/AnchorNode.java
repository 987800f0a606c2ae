/*
 * A grouping node that holds child nodes and, when its activate field is set to true, follows the
 * first LinkEvent of its url list. Children are inserted into the children list, which elements()
 * enumerates. traverse lets the base visit first, then visits the node itself under mask bit 2048
 * and passes the traversal down to each child. The playback methods do nothing, and isPlaying
 * always reports true.
 */
import java.util.Enumeration;

public final class AnchorNode extends GroupingNode implements ChildNode, ChildContainer, Playable
{

	public final ChildNodeList addChildren = new ChildNodeList(this, -1, 0, -1, null);
	public final ChildNodeList removeChildren = new ChildNodeList(this, -1, 1, -1, null);
	public final ChildNodeList children = new ChildNodeList(this, 0, 2, 0, null);
	public final StringItem text = new StringItem(this, 1, 3, 1, null);
	public final StringList strings = new StringList(this, 2, 4, 2, null);
	public final LinkEventList url = new LinkEventList(this, 3, 5, 3, null);
	public final BooleanField activate = new BooleanField(this, -1, 6, -1, null);

	public void start()
	{
		// An empty url list makes start do nothing.
		if(!url.getList().isEmpty())
			handleLink((LinkEvent)url.getList().firstElement());
	}

	public void stop()
	{
	}

	public boolean refresh(int kind, NodeField field)
	{
		switch(field.getInIndex())
		{
			
			// the activate field
			case 6:
				if(activate.getValue())
				{
					start();
				}
				break;
			
		}
		return true;
	}

	public Enumeration elements()
	{
		return children.getList().elements();
	}

	public void addChild(int kind, int pos, SingleNodeField child)
	{
		child.setList(children);
		children.insertNode(kind, pos, (ChildEntry)child);
	}

	public boolean isPlaying()
	{
		return true;
	}

	public void pause()
	{
	}

	public void resume()
	{
	}

	public void setRegion(float x, float y, float width, float height)
	{
	}

	public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, TimeMapping transform, boolean visible, Updater updater, long time, GroupingNode parent, NodeState parentState)
	{
		super.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
		// Flag bit 64 makes this node and its state the parent that the visitor and the children
		// receive.
		if((flags & 64) != 0)
		{
			parent = this;
			parentState = state;
		}
		if((mask & 2048) != 0)
			visitor.visit(this, 2048, reason, state, transform, visible, parent, parentState);
		Enumeration enumerator = elements();
		while(enumerator.hasMoreElements()) 
			((SingleNodeField)enumerator.nextElement()).traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
	}

}
