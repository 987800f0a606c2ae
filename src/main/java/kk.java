// Runtime node of type 8: an audio source.
public final class kk extends Scope {
  public final ChildNodeList addChildren = new ChildNodeList(this, -1, 0, -1, null);
  public final ChildNodeList removeChildren = new ChildNodeList(this, -1, 1, -1, null);
  public final ChildNodeList children = new ChildNodeList(this, 0, 2, 0, null);
  public final LinkEventList url = new LinkEventList(this, 1, 3, 1, null);
  public final FloatItem pitch = new FloatItem(this, 2, 4, 2, null, 1F);
  public final FloatItem speed = new FloatItem(this, 3, 5, 3, null, 1F);
  public final NumberNode startTime = new NumberNode(this, 4, 6, 4, null);
  public final NumberNode stopTime = new NumberNode(this, 5, 7, 5, null);
  public final IndexEntry numChan = new IndexEntry(this, 6, -1, -1, null, 1);
  public final ItemIdList phaseGroup = new ItemIdList(this, 7, -1, -1, null);
}
