/*
 * Plays 16-bit signed little-endian PCM through a Java Sound SourceDataLine. initialize only
 * probes for a 44.1 kHz stereo line. open builds and starts a line for the stream's rate and
 * channels. release drains and closes it. The other methods copy the line field into a local
 * first, so a concurrent release that nulls it causes no NullPointerException during the call.
 */
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

/** The audio back end on Java Sound (javax.sound.sampled): a SourceDataLine. */
public class JavaSoundBackend extends AudioBackend {
  private boolean available;
  private SourceDataLine line;

  public void initialize() {
    AudioFormat format = new AudioFormat(44100f, 16, 2, true, false);
    try {
      // Any failure of the probe, errors included, leaves the back end marked unavailable.
      this.available = AudioSystem.isLineSupported(new DataLine.Info(SourceDataLine.class, format));
    } catch (Throwable e) {
      this.available = false;
    }
  }

  public boolean isAvailable() {
    return this.available;
  }

  public synchronized void release() {
    if (this.line != null) {
      if (this.line.isRunning())
        this.line.drain();
      this.line.close();
      this.line = null;
    }
  }

  public synchronized void open(int sampleRate, boolean stereo) throws Exception {
    AudioFormat format = new AudioFormat(sampleRate, 16, stereo ? 2 : 1, true, false);
    this.line = AudioSystem.getSourceDataLine(format);
    this.line.open(format);
    this.line.start();
  }

  public void write(byte[] data, int offset, int length) {
    SourceDataLine out = this.line;
    if (out != null)
      out.write(data, offset, length);
  }

  public long getPlayedTime() {
    SourceDataLine out = this.line;
    // Microseconds played divided by 1000, so 2,500,000 µs gives 2500 ms; 0 while no line is open.
    return out == null ? 0L : out.getMicrosecondPosition() / 1000L;
  }

  public void setRunning(boolean running) {
    SourceDataLine out = this.line;
    if (out == null)
      return;
    if (running)
      out.start();
    else
      out.stop();
  }
}
