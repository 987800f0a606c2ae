/**
 * One access unit of an elementary stream, with its time in milliseconds.
 */
public class Chunk {
  public final byte[] data;
  public final int length;
  public final long timestamp;

  public Chunk(byte[] data, long timestamp) {
    this.data = data;
    this.length = data.length;
    this.timestamp = timestamp;
  }
}
