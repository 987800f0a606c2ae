// Where a link leads; handled is set once someone has followed it.
public class LinkInfo {
  public String url;
  public boolean handled;
  // the object descriptor id of a URL given by index, else -1
  public int objectId = -1;

  public LinkInfo(String url) {
    this.url = url;
  }
}
