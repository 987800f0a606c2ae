public final class CompositeLayerA extends BaseLayer {

  public boolean refresh(int kind, Node field) {
    if (super.owner != null) {
      super.owner.invalidate();
    }

    return true;
  }

  public int checkInput(Node field, Target source, Value value) {
    boolean accepted = true;

    switch (field.getInIndex()) {
    default:
      break;

    case 1:
      if ((source == null || !fineness.rejects(source)) && (value == null || !fineness.rejectsValue(value))) {
        accepted = true;
      } else {
        accepted = false;
      }
      break;
    }

    return accepted ? 1 : 0;
  }

  public void traverse(NodeVisitor visitor, int mask, int flags, int reason, NodeState state, Transform2D transform, boolean visible, Updater updater, long time, ChildList parent, NodeState parentState) {
    super.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
    point.traverse(visitor, mask, flags, reason, state, transform, visible, updater, time, parent, parentState);
  }

  public final PointerEntry point = new PointerEntry(this, 0, 0, 0, null);

  public final FloatPort fineness = new FloatPort(this, 1, 1, 1, null, 0.5F);

  public final ItemIdList type = new ItemIdList(this, 2, 2, 2, null);
}
