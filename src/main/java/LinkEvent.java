// One URL of a URL list, handed to the player when a link is followed.
public class LinkEvent extends NodeField {
  private LinkInfo link;

  public LinkEvent(SceneNode owner, int defIndex, int inIndex, int outIndex, String name) {
    super(owner, defIndex, inIndex, outIndex, name);
  }

  // a URL given by object index has no text, only the object id
  public void readFrom(Value value) {
    StringOrIndex v = (StringOrIndex)value;
    link = new LinkInfo(v.getText());
    if (v.isIndexed()) {
      link.objectId = v.getIndex();
    }
  }

  public void copyFrom(Target source) {
    LinkInfo from = ((LinkEvent)source).getLink();
    link = new LinkInfo(from.url);
    link.objectId = from.objectId;
  }

  public LinkInfo getLink() {
    return link;
  }
}
