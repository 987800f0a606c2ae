/*
 * Insert-node record: the parent id in context.nodeIdBits bits, a 2-bit kind, an 8-bit position
 * only when kind is 0, then the node coded for the type that the parent's slot field expects. read
 * and write both look up the parent in nodesById and throw ParseException when it is absent or not
 * a SlotNode. In write, the header bits are already out by the time the lookup runs.
 */
import java.util.Hashtable;

public class InsertNodeRecord extends Record {
  private int parentId;
  private ContainerNode node;
  private int kind;
  private int position;

  public InsertNodeRecord() {
    super(0, 0);
  }

  public void write(BitBuffer out, ConfigHeader context, Hashtable nodesById)
      throws ParseException {
    out.writeBits(parentId, context.nodeIdBits);
    out.writeBits(kind, 2);
    if (kind == 0) {
      out.writeBits(position, 8);
    }
    // node is only set by read, so write needs a prior read. setParent gives the node the parent's
    // slot type before it is encoded.
    ContainerNode parent = (ContainerNode) nodesById.get(new Integer(parentId));
    if (parent == null) {
      throw new ParseException();
    } else if (parent instanceof SlotNode) {
      node.setParent(parent, BitUtil.ndtOfField(parent.getNodeType(),
          ((SlotNode) parent).getSlotField()));
      node.write(out);
    } else {
      throw new ParseException();
    }
  }

  public int getKind() {
    return kind;
  }

  public ContainerNode getNode() {
    return node;
  }

  public int getParentId() {
    return parentId;
  }

  public int getPosition() {
    return position;
  }

  public void read(BitBuffer in, ConfigHeader context, Hashtable nodesById)
      throws ParseException {
    parentId = in.readBits(context.nodeIdBits);
    kind = in.readBits(2);
    if (kind == 0) {
      position = in.readBits(8);
    }

    ContainerNode parent = (ContainerNode) nodesById.get(new Integer(parentId));
    if (parent == null) {
      throw new ParseException();
    } else if (parent instanceof SlotNode) {
      node = ContainerNode.read(in, context, nodesById, parent,
          BitUtil.ndtOfField(parent.getNodeType(), ((SlotNode) parent).getSlotField()));
    } else {
      throw new ParseException();
    }
  }
}
