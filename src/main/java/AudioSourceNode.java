// Runtime node of type 8: an audio source.
public final class AudioSourceNode extends SceneNode {
  /**
   * addChildren and removeChildren pass -1 as their first and third index; children passes 0 for
   * both.
   */
  public final ChildNodeList addChildren = new ChildNodeList(this, -1, 0, -1, null);
  public final ChildNodeList removeChildren = new ChildNodeList(this, -1, 1, -1, null);
  public final ChildNodeList children = new ChildNodeList(this, 0, 2, 0, null);
  public final LinkEventList url = new LinkEventList(this, 1, 3, 1, null);
  /**
   * Pitch and speed default to 1.
   */
  public final FloatItem pitch = new FloatItem(this, 2, 4, 2, null, 1F);
  public final FloatItem speed = new FloatItem(this, 3, 5, 3, null, 1F);
  public final DoubleItem startTime = new DoubleItem(this, 4, 6, 4, null);
  public final DoubleItem stopTime = new DoubleItem(this, 5, 7, 5, null);
  /**
   * numChan defaults to 1; only it and phaseGroup pass -1 as the second index.
   */
  public final IntItem numChan = new IntItem(this, 6, -1, -1, null, 1);
  public final IntList phaseGroup = new IntList(this, 7, -1, -1, null);
}
