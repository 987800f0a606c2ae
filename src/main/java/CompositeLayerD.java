public final class CompositeLayerD extends BaseLayer {

  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, Transform2D transform, boolean visible, Updater updater, long time, ChildList parent, NodeState parentState) {
    super.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    color.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    coord.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
  }

  public boolean refresh(int kind, Node field) {
    if (super.owner != null) {
      super.owner.invalidate();
    }

    return true;
  }

  public final HandleEntry color = new HandleEntry(this, 0, 0, 0, null);

  public final PointerEntry coord = new PointerEntry(this, 1, 1, 1, null);
}
