/**
 * Single-method callback that receives a LinkEvent through handle.
 */
public interface LinkHandler {

  public void handle(LinkEvent e);

}
