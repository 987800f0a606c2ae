/**
 * The sound device behind an audio output: AudioDecoders probes an implementation
 * with initialize/isAvailable/release, and AudioOutput plays PCM through it.
 */
public abstract class AudioBackend {
  /** Prepares the back end; it may then say whether it can play. */
  public abstract void initialize();

  /** True when this back end can play sound on this machine. */
  public abstract boolean isAvailable();

  /** Gives the device back. */
  public abstract void release();

  /** Opens the device for 16-bit signed PCM at this rate, mono or stereo. */
  public abstract void open(int sampleRate, boolean stereo) throws Exception;

  /** Writes little-endian PCM bytes; blocks while the device buffer is full. */
  public abstract void write(byte[] data, int offset, int length);

  /** The time played by the device since it was opened, in milliseconds. */
  public abstract long getPlayedTime();

  /** Stops (false) or starts (true) the device without dropping what it holds. */
  public abstract void setRunning(boolean running);
}
