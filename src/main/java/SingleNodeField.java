public abstract class SingleNodeField extends NodeField implements NodeHolder {
  private boolean dirty;
  private boolean locked;
  private int rank;
  private int level; // node type copied from the source ContainerNode
  // the list field this holder is an element of (null for a single-node field)
  private ListField list;

  public SingleNodeField(SceneNode owner, int defIndex, int inIndex, int outIndex, String name) {
    super(owner, defIndex, inIndex, outIndex, name);
  }

  public SingleNodeField(ListField list) {
    super(null, -1, -1, -1, null);
    this.list = list;
  }

  public void setList(ListField list) {
    this.list = list;
  }

  // builds the runtime node of a decoded node; a node given by id is looked up in the scene
  public SceneNode decodeObject(ContainerNode node) {
    if (node == null) {
      return null;
    }
    Scene scene = Scene.building;
    if (node.isSimple()) {
      return scene != null ? scene.getNode(node.getIdValue()) : null;
    }
    SceneNode object = ObjectReader.readObject(node);
    if (object != null && scene != null) {
      object.setOwner(scene);
      if (node.hasId()) {
        scene.putNode(node.getIdValue(), object);
      }
    }
    return object;
  }

  // forwards the traversal to the held node
  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, TimeMapping transform, boolean visible, Updater updater, long time, GroupingNode parent, NodeState parentState) {
    SceneNode object = getObject();
    if (object != null) {
      object.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    }
  }
}
