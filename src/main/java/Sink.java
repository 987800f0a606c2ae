/**
 * Receives raw data and flush requests.
 */
public interface Sink {
  void flush();
 
  void write(byte[] data);
}
