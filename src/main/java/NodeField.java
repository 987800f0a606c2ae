// A field of a runtime scene node. Its three numbers are the field's index among
// the defined fields, the incoming events and the outgoing events (-1 = none).
public abstract class NodeField implements Target {
  protected SceneNode owner;
  private final int inIndex;
  private final int outIndex;

  public NodeField(SceneNode owner, int defIndex, int inIndex, int outIndex, String name) {
    this.owner = owner;
    this.inIndex = inIndex;
    this.outIndex = outIndex;
    if (owner != null) {
      owner.addField(this);
    }
  }

  public abstract void readFrom(Value value);

  public abstract void copyFrom(Target source);

  public SceneNode getOwner() {
    return owner;
  }

  // index of the field among the incoming events
  public int getInIndex() {
    return inIndex;
  }

  public int getOutIndex() {
    return outIndex;
  }

  // tells the owning node, the routes and the scene that this field changed
  public void markDirty() {
    if (owner != null) {
      owner.fieldChanged(this);
    }
  }
}
