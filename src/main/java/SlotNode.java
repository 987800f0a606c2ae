import java.util.Hashtable;

public class SlotNode extends ContainerNode {
  private int index2;

  public SlotNode(int id, Value[] nodesById, int index2) {
    super(id, nodesById);
    this.index2 = index2;
  }

  public SlotNode(int id, Value[] values, int index2, int pos, ConfigHeader fastConfig,
      Hashtable definitions) {
    super(id, values, pos, fastConfig, definitions);
    this.index2 = index2;
  }

  public void addListener(ContainerNode listener) {
    if (children[index2] == null) {
      children[index2] = new ValueList(listener);
    } else if (children[index2] instanceof ValueList) {
      ((ValueList) children[index2]).add(listener);
    }

    int index = BitUtil.ndtOfField(getNodeType(), index2);
    listener.setContext(getContext(), getNodesById(), this, index);
  }

  /**
   * Registers the listener in this node's slot at the given position.
   */
  public void addListenerAt(ContainerNode listener, int index) {
    if (children[index2] == null) {
      children[index2] = new ValueList(listener);
    } else if (children[index2] instanceof ValueList) {
      ((ValueList) children[index2]).insert(listener, index);
    }

    int storageIndex = BitUtil.ndtOfField(getNodeType(), index2);

    listener.setContext(getContext(), getNodesById(), this, storageIndex);
  }

  public int getIndex2() {
    return index2;
  }
}
