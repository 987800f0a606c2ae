/**
 * An Entry created by a Cache for one field id.
 */
public interface Entry {

  /**
   * Should free up its external resources.
   */
  public void close();

  public void update(LinearMapping transform, int odId);
}
