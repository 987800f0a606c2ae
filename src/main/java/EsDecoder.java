/**
 * An EsDecoder created by a DecoderSet for one field id.
 */
public interface EsDecoder {

  /**
   * Should free up its external resources.
   */
  public void close();

  public void update(LinearMapping transform, int odId);
}
