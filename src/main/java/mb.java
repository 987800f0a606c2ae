// Runtime node of type 17: a color list.
public final class mb extends Scope {
  public final ColorList color = new ColorList(this, 0, 0, 0, null);
}
