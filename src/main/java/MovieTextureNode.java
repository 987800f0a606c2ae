// Runtime node of type 60: a movie texture.
public final class MovieTextureNode extends SceneNode {
  /**
   * The three numbers fill defIndex, inIndex and outIndex; -1 leaves the field out of that
   * numbering. So repeatS and repeatT have only a defIndex, and duration and active have only an
   * outIndex.
   */
  public final BooleanField loop = new BooleanField(this, 0, 0, 0, null);
  public final FloatItem speed = new FloatItem(this, 1, 1, 1, null, 1F);
  public final DoubleItem startTime = new DoubleItem(this, 2, 2, 2, null);
  public final DoubleItem stopTime = new DoubleItem(this, 3, 3, 3, null);
  public final LinkEventList url = new LinkEventList(this, 4, 4, 4, null);
  public final BooleanField repeatS = new BooleanField(this, 5, -1, -1, null);
  public final BooleanField repeatT = new BooleanField(this, 6, -1, -1, null);
  public final DoubleItem duration = new DoubleItem(this, -1, -1, 5, null);
  public final BooleanField active = new BooleanField(this, -1, -1, 6, null);
}
