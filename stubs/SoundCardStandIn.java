/*
 * STAND-IN for the sound card, which these machines lack. A Java Sound mixer,
 * registered as a MixerProvider (META-INF/services), whose source lines take
 * 16-bit PCM, play it at the line's rate (write blocks like a device buffer of
 * half a second) and append what they play to the WAV file that the system
 * property "soundcard.wav" names (nothing is written when it is not set).
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Provides one mixer whose single source line paces 16-bit PCM in real time: the played position
 * is derived from System.nanoTime since the last start at the line's sample rate and capped at the
 * frames written, and write waits while more than half a second is queued ahead of it. Written
 * bytes are appended to a WAV file whose 44-byte header is reserved on open and filled in on
 * close.
 */
public class SoundCardStandIn extends MixerProvider {
  static final Mixer.Info INFO = new Mixer.Info("Sound card stand-in", "stubs", "Writes PCM to a WAV file", "1") { };

  public Mixer.Info[] getMixerInfo() {
    return new Mixer.Info[] { INFO };
  }

  public Mixer getMixer(Mixer.Info info) {
    if (info != INFO) throw new IllegalArgumentException("not this provider's mixer");
    return new CardMixer();
  }

  static final DataLine.Info LINE_INFO = new DataLine.Info(SourceDataLine.class, new AudioFormat[] {
      new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 1, 2, AudioSystem.NOT_SPECIFIED, false),
      new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 2, 4, AudioSystem.NOT_SPECIFIED, false) }, 2, Integer.MAX_VALUE);

  static class CardMixer implements Mixer {
    public Mixer.Info getMixerInfo() { return INFO; }
    public Line.Info[] getSourceLineInfo() { return new Line.Info[] { LINE_INFO }; }
    public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
    public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0]; }
    public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
    public boolean isLineSupported(Line.Info info) { return info.matches(LINE_INFO); }
    /**
     * Returns a new line for any info without checking isLineSupported, whereas the Mixer contract
     * throws IllegalArgumentException for an unsupported line.
     */
    public Line getLine(Line.Info info) { return new CardLine(); }
    public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }
    public Line[] getSourceLines() { return new Line[0]; }
    public Line[] getTargetLines() { return new Line[0]; }
    public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException(); }
    public void unsynchronize(Line[] lines) { }
    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
    public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
    public void open() { }
    public void close() { }
    /**
     * The mixer reports open even before open() and after close(), unlike a real mixer, whose
     * isOpen follows those calls.
     */
    public boolean isOpen() { return true; }
    public Control[] getControls() { return new Control[0]; }
    public boolean isControlSupported(Control.Type type) { return false; }
    public Control getControl(Control.Type type) { throw new IllegalArgumentException("no controls"); }
    public void addLineListener(LineListener l) { }
    public void removeLineListener(LineListener l) { }
  }

  /** A source line that plays in real time into a WAV file. */
  static class CardLine implements SourceDataLine {
    private AudioFormat format;
    private RandomAccessFile wav;
    private boolean open, running;
    private long framesPlayed;     // frames handed on to the "speaker" (the file)
    private long runStartNanos;    // wall time at which framesAtRunStart were played
    private long framesAtRunStart;
    private int bufferFrames;

    public void open(AudioFormat f, int bufferSize) throws javax.sound.sampled.LineUnavailableException {
      this.format = f;
      // The requested bufferSize is ignored here: the buffer is always half a second of frames, so
      // at 44100 Hz it holds 22050 frames.
      this.bufferFrames = (int) (f.getSampleRate() / 2);
      String name = System.getProperty("soundcard.wav");
      try {
        if (name != null) {
          this.wav = new RandomAccessFile(new File(name), "rw");
          this.wav.setLength(0);
          this.wav.write(new byte[44]);
        }
      } catch (IOException e) {
        throw new javax.sound.sampled.LineUnavailableException(e.toString());
      }
      this.open = true;
    }

    public void open(AudioFormat f) throws javax.sound.sampled.LineUnavailableException { open(f, -1); }
    public void open() throws javax.sound.sampled.LineUnavailableException { open(new AudioFormat(44100f, 16, 2, true, false)); }

    /** Frames the device has played by now, at its rate, since the last start. */
    private synchronized long playedNow() {
      if (!this.running) return this.framesAtRunStart;
      long byClock = this.framesAtRunStart + (long) ((System.nanoTime() - this.runStartNanos) / 1e9 * this.format.getSampleRate());
      return Math.min(byClock, this.framesPlayed);
    }

    /**
     * Unlike a real line, which fills its buffer before start(), this write also waits while the
     * line is not running, so it accepts nothing until start() is called.
     */
    public int write(byte[] b, int off, int len) {
      int frameSize = this.format.getFrameSize();
      len -= len % frameSize;
      try {
        // wait while more than the device buffer is queued ahead of the played position
        while (this.open && (this.framesPlayed - playedNow() > this.bufferFrames || !this.running))
          Thread.sleep(5);
        synchronized (this) {
          if (!this.open) return 0;
          if (this.wav != null) this.wav.write(b, off, len);
          if (this.running && playedNow() >= this.framesPlayed) { // ran dry: play on from now
            this.framesAtRunStart = this.framesPlayed;
            this.runStartNanos = System.nanoTime();
          }
          this.framesPlayed += len / frameSize;
        }
      } catch (Exception e) {
        return 0;
      }
      return len;
    }

    public synchronized void start() {
      if (this.running) return;
      this.framesAtRunStart = playedNow();
      this.runStartNanos = System.nanoTime();
      this.running = true;
    }

    public synchronized void stop() {
      if (!this.running) return;
      this.framesAtRunStart = playedNow();
      this.running = false;
    }

    public void drain() {
      try {
        while (this.open && this.running && playedNow() < this.framesPlayed) Thread.sleep(5);
      } catch (InterruptedException e) { }
    }

    public synchronized void flush() {
      this.framesPlayed = playedNow();
    }

    public synchronized void close() {
      if (!this.open) return;
      this.open = false;
      try {
        if (this.wav != null) {
          int dataLength = (int) (this.wav.length() - 44);
          this.wav.seek(0);
          this.wav.write(wavHeader(this.format, dataLength));
          this.wav.close();
        }
      } catch (IOException e) { }
    }

    static byte[] wavHeader(AudioFormat f, int dataLength) {
      java.nio.ByteBuffer h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
      int rate = (int) f.getSampleRate(), channels = f.getChannels(), frame = f.getFrameSize();
      h.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
          .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * frame)
          .putShort((short) frame).putShort((short) 16).put("data".getBytes()).putInt(dataLength);
      return h.array();
    }

    public long getMicrosecondPosition() { return this.format == null ? 0 : (long) (playedNow() * 1e6 / this.format.getSampleRate()); }
    public long getLongFramePosition() { return playedNow(); }
    public int getFramePosition() { return (int) playedNow(); }
    public boolean isRunning() { return this.running; }
    public boolean isActive() { return this.running && playedNow() < this.framesPlayed; }
    public AudioFormat getFormat() { return this.format; }
    public int getBufferSize() { return this.bufferFrames * (this.format == null ? 4 : this.format.getFrameSize()); }
    public int available() { return Math.max(0, (int) (this.bufferFrames - (this.framesPlayed - playedNow())) * this.format.getFrameSize()); }
    public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    public Line.Info getLineInfo() { return LINE_INFO; }
    public boolean isOpen() { return this.open; }
    public Control[] getControls() { return new Control[0]; }
    public boolean isControlSupported(Control.Type type) { return false; }
    public Control getControl(Control.Type type) { throw new IllegalArgumentException("no controls"); }
    public void addLineListener(LineListener l) { }
    public void removeLineListener(LineListener l) { }
  }
}
