public abstract class LayerNode extends Node implements TreeElement {
  private boolean dirty;
  private boolean locked;
  private int rank;
  private int level; // node type copied from the source ContainerNode
  // the list field this holder is an element of (null for a single-node field)
  private ListBase list;

  public LayerNode(Scope owner, int defIndex, int inIndex, int outIndex, String name) {
    super(owner, defIndex, inIndex, outIndex, name);
  }

  public LayerNode(ListBase list) {
    super(null, -1, -1, -1, null);
    this.list = list;
  }

  public void setList(ListBase list) {
    this.list = list;
  }

  // builds the runtime node of a decoded node; a node given by id is looked up in the scene
  public Scope decodeObject(ContainerNode node) {
    if (node == null) {
      return null;
    }
    Handler scene = Handler.building;
    if (node.isSimple()) {
      return scene != null ? scene.getNode(node.getIdValue()) : null;
    }
    Scope object = ObjectReader.readObject(node);
    if (object != null && scene != null) {
      object.setOwner(scene);
      if (node.hasId()) {
        scene.putNode(node.getIdValue(), object);
      }
    }
    return object;
  }

  // forwards the traversal to the held node
  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, Transform2D transform, boolean visible, Updater updater, long time, ChildList parent, NodeState parentState) {
    Scope object = getObject();
    if (object != null) {
      object.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    }
  }
}
