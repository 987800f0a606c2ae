import java.util.Vector;

/**
 * The audio output: the media object of an audio stream. It opens its back end
 * with the stream's SampleFormat, pulls PCM blocks from the stream decoder, writes
 * them to the back end and reports the time played so the stream clock follows
 * the sound. Its statics are the player's global mute, volume and state.
 */
public class AudioOutput extends MediaObject implements Runnable {
  private static final Vector outputs = new Vector();
  private static boolean muted;
  private static float level = 1.0F;
  private static int state;

  private AudioBackend backend;
  private StreamControl control;
  private Thread thread;
  private boolean paused;

  public void setBackend(AudioBackend backend) {
    this.backend = backend;
  }

  /** Adds an output to those the global mute, volume and state act on. */
  public static void register(AudioOutput output) {
    outputs.addElement(output);
  }

  /** True when the volume can be set: a back end plays sound. */
  public static boolean canSetVolume() {
    return AudioDecoders.isAvailable();
  }

  public static boolean isMuted() {
    return muted;
  }

  public static void setMuted(boolean mute) {
    muted = mute;
  }

  public static double getLevel() {
    return level;
  }

  public static void setLevel(float volume) {
    level = volume;
  }

  /** The player's state: 3 (paused) holds every output, any other state lets it run. */
  public static void setState(int newState) {
    state = newState;
    Object[] all = outputs.toArray();
    for (int i = 0; i < all.length; i++)
      ((AudioOutput) all[i]).setPaused(newState == 3);
  }

  public void attach(Object info, Object source) {
    this.control = (StreamControl) source;
  }

  public void prepare() {
    SampleFormat header = this.control.getInfo();
    try {
      this.backend.open(header.getSampleRate(), header.isStereo());
    } catch (Exception e) {
      this.release();
    }
  }

  public synchronized void startPlayback() {
    if (this.backend == null || this.thread != null)
      return;
    this.thread = new Thread(this, "AudioOutput");
    this.thread.start();
  }

  private synchronized void setPaused(boolean pause) {
    if (this.paused == pause)
      return;
    this.paused = pause;
    if (this.control != null)
      this.control.setPaused(pause);
    if (this.backend != null)
      this.backend.setRunning(!pause);
    this.notifyAll();
  }

  private synchronized boolean waitWhilePaused() {
    while (this.paused && this.backend != null) {
      try {
        this.wait(100L);
      } catch (InterruptedException e) {
        return false;
      }
    }
    return this.backend != null;
  }

  public void run() {
    short[] samples = new short[this.control.getBlockSize()];
    byte[] bytes = new byte[samples.length * 2];
    this.setPaused(state == 3);
    try {
      while (this.waitWhilePaused()) {
        int count = this.control.read(samples, 0, samples.length);
        if (count < 0)
          break;
        float gain = muted ? 0.0F : level;
        for (int i = 0; i < count; i++) {
          int v = Math.round(samples[i] * gain);
          v = Math.max(-32768, Math.min(32767, v));
          bytes[2 * i] = (byte) v;
          bytes[2 * i + 1] = (byte) (v >> 8);
        }
        this.backend.write(bytes, 0, count * 2);
        this.control.syncTo(this.backend.getPlayedTime());
      }
    } catch (Exception e) {
      // the stream was closed
    } finally {
      this.release();
    }
  }

  synchronized void release() {
    outputs.removeElement(this);
    if (this.backend != null)
      this.backend.release();
    this.backend = null;
    this.notifyAll();
  }
}
