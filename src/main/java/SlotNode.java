/*
 * Keeps child nodes in a single list held in one field of the inherited children array, chosen at
 * construction. Appending and positional insertion both store the child there, then bind it to
 * this node's context and node table, with this node as parent.
 */
import java.util.Hashtable;

public class SlotNode extends ContainerNode {
  /**
   * Index into children where every child added through this class is kept.
   */
  private int slotField;

  public SlotNode(int nodeType, Value[] defaults, int slotField) {
    super(nodeType, defaults);
    this.slotField = slotField;
  }

  public SlotNode(int nodeType, Value[] defaults, int slotField, int id, ConfigHeader context,
      Hashtable nodesById) {
    super(nodeType, defaults, id, context, nodesById);
    this.slotField = slotField;
  }

  public void addChild(ContainerNode child) {
    // An empty slot gets a new list seeded with the child, so no separate add follows.
    if (children[slotField] == null) {
      children[slotField] = new ValueList(child);
    } else if (children[slotField] instanceof ValueList) {
      ((ValueList) children[slotField]).add(child);
    }

    // The child's node type comes from the slot field of this node's type.
    child.setContext(getContext(), getNodesById(), this, BitUtil.ndtOfField(getNodeType(), slotField));
  }

  /**
   * Inserts the child in this node's slot at the given position.
   */
  public void insertChild(ContainerNode child, int position) {
    if (children[slotField] == null) {
      children[slotField] = new ValueList(child);
    } else if (children[slotField] instanceof ValueList) {
      ((ValueList) children[slotField]).insert(child, position);
    }

    child.setContext(getContext(), getNodesById(), this, BitUtil.ndtOfField(getNodeType(), slotField));
  }

  public int getSlotField() {
    return slotField;
  }
}
