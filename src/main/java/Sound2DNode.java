// Runtime node of type 82: a 2D sound (intensity, location, source, spatialize).
public final class Sound2DNode extends SceneNode implements ChildNode {
  public final FloatItem intensity = new FloatItem(this, 0, 0, 0, null, 1F);
  public final Vec2Item location = new Vec2Item(this, 1, 1, 1, null, new float[2]);
  public final PlainEntry source = new PlainEntry(this, 2, 2, 2, null);
  public final BooleanField spatialize = new BooleanField(this, 3, -1, -1, null);
}
