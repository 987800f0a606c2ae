/*
 * Plays a media stream inside an AWT panel, moving through the states 0 closed, 1 stopped, 2
 * playing and 3 paused. openUrl creates the stream and parses its initial object descriptor; play
 * builds the clock manager, scene and decoder set and starts the stream; stop tears these down
 * again and close releases the stream and renderer. Changes of state and settings are broadcast to
 * the registered PlayerListeners through synchronized notify methods. A PositionPoller thread
 * reports time, rate and clock duration, and an optional play thread watches for the end of media
 * so it can stop or loop according to playMode.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class VideoPlayer extends Panel implements MediaControl, PacketLossControl, RendererListener, LinkHandler, Runnable, ComponentListener {
  /**
   * Holds PlayerListener objects; addListener skips null and duplicates, but the field is public
   * and can be changed directly.
   */
  public final Vector listeners = new Vector();
  /**
   * Only setState writes this; getStateName names the four values.
   */
  private int state;
  /**
   * notifyLocation fires only when openUrl receives a URL different from this one.
   */
  private String currentUrl = "";
  private SourceFactory sourceFactory;
  private MediaClock timeBase;
  private VideoRenderer renderer;
  private MediaStreamWrapper stream;
  private InitialObjectDescriptor initialDescriptor;
  private ClockManager clockManager;
  private SceneObject scene;
  private SystemsDecoderSet processor;
  /**
   * -1 means the video size is unknown; close and openUrl reset both to -1.
   */
  private int videoWidth = -1;
  private int videoHeight = -1;
  private boolean autoResize = true;
  private boolean displayEnabled = true;
  /**
   * 0 means no preferred size has been set, so getPreferredSize falls back to the panel's own.
   */
  private int preferredWidth;
  private int preferredHeight;
  /**
   * The player that most recently opened a stream, shared by all instances; close clears it.
   */
  private static VideoPlayer activePlayer;
  private Thread playThread;
  private volatile boolean stopRequested;
  /**
   * 0 ignores end of media, 1 stops there, and 2 stops and plays again (see checkEndOfMedia).
   */
  private volatile int playMode = 0;
  /**
   * True while stop runs; tickPlayback, onVideoSizeChanged and setPixelMetric ignore their events
   * meanwhile.
   */
  private volatile boolean transitioning;
  /**
   * Media time saved by stop. While it is nonzero, getMediaTime returns it instead of the clock
   * time; play and close reset it to 0.
   */
  private long resumePosition;
  private PositionPoller positionPoller;
  /**
   * Applied to each new stream in openUrl, and only when it is positive.
   */
  private long maxBandwidth;
  private int rtspMode;

  static {
    try {
      AudioDecoders.initialize();
    } catch (Throwable ex) {
    }

    try {
      VideoDecoders.initialize();
    } catch (Throwable ex) {
    }

    try {
      NodeTables.install(NodeTables.create());
    } catch (Throwable ex) {
    }
  }

  public VideoPlayer() {
    this.initialize(new DefaultPlayerConfig());
  }

  /**
   * These static helpers let the inner threads reach the private notify methods of their owner.
   */
  public static void pushTime(VideoPlayer owner, long timeMs) {
    owner.notifyTime(timeMs);
  }

  public static void pushRate(VideoPlayer owner, float rate) {
    owner.notifyRate(rate);
  }

  public static void pushDuration(VideoPlayer owner, long durationMs) {
    owner.notifyDuration(durationMs);
  }

  public static void pushLink(VideoPlayer owner, String url) {
    owner.notifyLinkActivated(url);
  }

  /**
   * Like every notify method, walks the listeners in insertion order while holding the player's
   * lock.
   */
  private synchronized void notifyRate(float rate) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onRateChanged(rate);
    }

  }

  public synchronized void addListener(PlayerListener listener) {
    if (listener != null && !this.listeners.contains(listener)) {
      this.listeners.addElement(listener);
    }

  }

  public void handle(LinkEvent event) {
    LinkInfo linkInfo = event.getLink();
    if (!linkInfo.handled) {
      boolean isPage = false;
      String url = linkInfo.url;
      if (url != null) {
        String lower = url.toLowerCase();
        if ((lower.startsWith("http://") || lower.startsWith("https://")) && (lower.endsWith(".htm") || lower.endsWith(".html") || lower.endsWith(".asp") || lower.endsWith(".jsp") || lower.lastIndexOf(".") <= url.lastIndexOf("/"))) {
          isPage = true;
        }

        new AnchorNavigator(linkInfo.url, isPage);
      }
    }

  }

  /**
   * Returns false when no stream is open, as do canSeek, hasDuration and getDuration (0).
   */
  public synchronized boolean canPause() {
    return this.stream == null ? false : this.stream.canPause();
  }

  public synchronized boolean canSeek() {
    return this.stream == null ? false : this.stream.canSeek();
  }

  public synchronized boolean canSetVolume() {
    return AudioOutput.canSetVolume();
  }

  private synchronized void notifyState(int state) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onStateChanged(state);
    }

  }

  /**
   * Does nothing when already closed and stops playback first when playing or paused. The poller
   * is told to end before the renderer and clock are released and is then given at most 119 ms to
   * finish.
   */
  public synchronized void close() throws IOException {
    if (this.state != 0) {
      if (this.state == 2 || this.state == 3) {
        this.stop();
      }

      this.initialDescriptor = null;
      this.stream.close();
      this.stream = null;
      activePlayer = null;
      if (this.positionPoller != null) {
        this.positionPoller.stopPolling();
      }

      this.renderer.release();
      this.timeBase.reset();

      try {
        this.positionPoller.join(119L);
      } catch (InterruptedException ex) {
      }

      this.positionPoller = null;
      this.resumePosition = 0L;
      this.videoWidth = -1;
      this.videoHeight = -1;
      this.setState(0);
      System.gc();
    }
  }

  public synchronized void componentHidden(ComponentEvent event) {
  }

  public synchronized void componentMoved(ComponentEvent event) {
  }

  /**
   * The panel registers itself as its own component listener in initialize, so this reports each
   * new panel size.
   */
  public synchronized void componentResized(ComponentEvent event) {
    Dimension size = this.getSize();
    this.notifySize(size.width, size.height);
  }

  public synchronized void componentShown(ComponentEvent event) {
  }

  private synchronized void notifyVolume(float volume) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      // Forwards the value passed to setDesiredRate to each listener's onDesiredRateChanged.
      listener.onDesiredRateChanged(volume);
    }

  }

  public synchronized float getRate() {
    return this.renderer.getRate();
  }

  public synchronized long getDuration() {
    return this.stream == null ? 0L : this.stream.getDuration();
  }

  public synchronized float getDesiredRate() {
    // Returns 0 when closed instead of asking the renderer.
    return this.state == 0 ? 0.0F : this.renderer.getDesiredRate();
  }

  public boolean isPixelMetric() {
    return this.displayEnabled;
  }

  public synchronized boolean isMuted() {
    return AudioOutput.isMuted();
  }

  public synchronized long getClockDuration() {
    // PositionPoller reports this value to listeners as the duration.
    return this.timeBase.getElapsed();
  }

  public synchronized int getRtspMode() {
    return this.rtspMode;
  }

  public synchronized int getPlayMode() {
    return this.playMode;
  }

  public synchronized Dimension getVideoSize() {
    return new Dimension(this.videoWidth, this.videoHeight);
  }

  public synchronized Dimension getPreferredSize() {
    return this.preferredWidth != 0 ? new Dimension(this.preferredWidth, this.preferredHeight) : super.getPreferredSize();
  }

  public synchronized int getInstanceCount() {
    return MediaStreamWrapper.getInstanceCount();
  }

  public synchronized boolean isScaling() {
    return this.renderer.isScaling();
  }

  public synchronized Dimension getSize() {
    return super.getSize();
  }

  public synchronized double getSpeed() {
    return this.timeBase.getSpeed();
  }

  public synchronized boolean isSpeedScaling() {
    return this.renderer.isSpeedScaling();
  }

  public synchronized int getState() {
    return this.state;
  }

  public synchronized String getStateName() {
    switch(this.state) {
      case 0:
      default:
        return "Closed";
      case 1:
        return "Stopped";
      case 2:
        return "Playing";
      case 3:
        return "Paused";
    }
  }

  public synchronized long getMediaTime() {
    // After stop at 12000 ms, for example, this reports 12000 until play or close resets
    // resumePosition.
    return this.resumePosition != 0L ? this.resumePosition : this.timeBase.getTime();
  }

  public synchronized double getAudioLevel() {
    return AudioOutput.getLevel();
  }

  /**
   * Closes any current media, opens the URL in mode 1 (open uses 0) and starts playing; an
   * IOException from any of these steps is swallowed.
   */
  public synchronized void load(String url) {
    try {
      this.stopAndClose();
      this.openUrl(url, 1);
      this.play();
    } catch (IOException ex) {
    }

  }

  /**
   * End of media means playing or paused, a known duration, no stop requested, and media time at
   * least 100 ms past the duration: with a duration of 60000 it fires at 60100. Returning true
   * ends the play thread's loop.
   */
  private final synchronized boolean checkEndOfMedia() {
    if (!this.stopRequested && this.hasDuration() && this.getState() != 0 && this.getState() != 1 && this.getMediaTime() >= this.getDuration() + 100L) {
      if (this.playMode != 0) {
        // This runs on the play thread, so playThread is cleared first; otherwise
        // stopPlaybackThread inside stop would wait for the calling thread to end.
        this.playThread = null;
        // Because getMediaTime returns a nonzero resumePosition, stop then saves exactly the
        // duration.
        this.resumePosition = this.getDuration();
        this.stop();
        if (this.playMode == 2) {
          try {
            // After stop the state is 1, so play restarts from a reset clock and starts a fresh
            // play thread.
            this.play();
          } catch (Exception ex) {
          }
        }
      }

      return true;
    } else {
      return false;
    }
  }

  /**
   * Records and reports the video size. With autoResize on and both sizes at least 0, it becomes
   * the preferred size; a Window parent is hidden, packed twice and shown, while any other parent
   * is revalidated, with setSize only when both sizes are positive.
   */
  private final synchronized void applySize(int width, int height) {
    this.videoWidth = width;
    this.videoHeight = height;
    this.notifyVideoSize(width, height);
    if (this.autoResize && width >= 0 && height >= 0) {
      this.preferredWidth = width;
      this.preferredHeight = height;
      Container parent = this.getParent();
      if (parent instanceof Window) {
        Window win = (Window)parent;
        win.hide();
        win.pack();
        win.pack();
        win.show();
      } else if (parent != null) {
        if (this.preferredWidth > 0 && this.preferredHeight > 0) {
          this.setSize(this.preferredWidth, this.preferredHeight);
        }

        parent.validate();
        this.validate();
      }

    }
  }

  private final synchronized void applyDisplayEnabled(boolean enabled) {
    this.displayEnabled = enabled;
    this.notifyDisplayEnabled(enabled);
  }

  private synchronized void notifyLinkActivated(String url) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onLinkActivated(url);
    }

  }

  public synchronized boolean hasDuration() {
    return this.stream == null ? false : this.stream.hasDuration();
  }

  public synchronized boolean hasVideoSize() {
    // Returns false without a stream, even if a size was recorded.
    return this.stream == null ? false : this.videoWidth >= 0 && this.videoHeight >= 0;
  }

  /**
   * Builds the renderer over the time base and attaches this player to it, then lets the
   * renderer's component fill the panel; the player starts closed.
   */
  private synchronized void initialize(PlayerConfig config) {
    this.addComponentListener(this);
    this.setBackground(Color.black);
    this.sourceFactory = new SourceFactory(config);
    this.timeBase = new MediaClock();
    this.timeBase.initialize();
    this.renderer = new VideoRendererImpl(this.timeBase);
    this.renderer.attach(this);
    this.setLayout(new BorderLayout());
    this.add("Center", this.renderer.getComponent());
    this.setState(0);
  }

  private synchronized void notifyMute(boolean muted) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onMuteChanged(muted);
    }

  }

  public void open(String url) throws IOException, IllegalStateException {
    this.openUrl(url, 0);
  }

  /**
   * Allowed only from the closed state; a null URL throws NullPointerException. If the descriptor
   * is not built for any reason, the finally block closes and drops the stream. A RecordException
   * also releases the renderer and is rethrown as an IOException.
   */
  private synchronized void openUrl(String url, int mode) throws IOException, IllegalStateException {
    if (url == null) {
      throw new NullPointerException();
    } else if (this.state != 0) {
      throw new IllegalStateException();
    } else {
      this.videoWidth = -1;
      this.videoHeight = -1;
      this.stream = this.sourceFactory.createStream(url, mode);
      this.renderer.prepare();

      try {
        byte[] iod = this.stream.getIod();
        this.initialDescriptor = new InitialObjectDescriptor(iod, iod.length);
      } catch (RecordException ex) {
        this.renderer.release();
        throw new IOException(ex.toString());
      } finally {
        if (this.initialDescriptor == null) {
          this.stream.close();
          this.stream = null;
        }
      }

      if (this.maxBandwidth > 0L) {
        try {
          // A failure to set the bandwidth limit is ignored and opening continues.
          this.stream.setMaxBandwidth(this.maxBandwidth);
        } catch (IOException ex) {
        }
      }

      if (activePlayer == null) {
      }

      if (0 != 0) {
        System.out.println("Panic: multiple players cause conflict with MPEG-J");
      }

      // The poller starts as soon as it is constructed, and the player enters the stopped state
      // ready for play.
      activePlayer = this;
      this.positionPoller = new PositionPoller();
      this.setState(1);
      if (!url.equals(this.currentUrl)) {
        this.currentUrl = url;
        this.notifyLocation(url);
      }

    }
  }

  public synchronized void pause() throws IOException, IllegalStateException {
    // Pausing while paused is a no-op; pausing is allowed only while playing and when the stream
    // supports it. The renderer, the stream and then the clock are paused.
    if (this.state == 3) {
      return;
    }

    if (this.state != 2) {
      throw new IllegalStateException();
    }

    if (!this.canPause()) {
      throw new IllegalStateException();
    }

    this.renderer.pause();
    this.stream.pause();
    this.timeBase.pause();
    this.setState(3);
  }

  private synchronized void notifyStarted() {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onStart();
    }

  }

  /**
   * Skips the end-of-media check while stop is running.
   */
  private final boolean tickPlayback() {
    return !this.transitioning ? this.checkEndOfMedia() : false;
  }

  private synchronized void notifySize(int width, int height) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onSizeChanged(width, height);
    }

  }

  private synchronized void notifyTime(long timeMs) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onTimeChanged(timeMs);
    }

  }

  private synchronized void notifyVideoSize(int width, int height) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onVideoSizeChanged(width, height);
    }

  }

  public synchronized void removeListener(PlayerListener listener) {
    this.listeners.removeElement(listener);
  }

  public synchronized void resume() throws IOException, IllegalStateException {
    // Mirrors pause: a no-op while playing, allowed only from paused, and it resumes the renderer,
    // the stream and then the clock.
    if (this.state == 2) {
      return;
    }

    if (this.state != 3) {
      throw new IllegalStateException();
    }

    this.renderer.resume();
    this.stream.resume();
    this.timeBase.resume();
    this.setState(2);
  }

  /**
   * The play thread's body. It runs without the player's lock, taking it only inside
   * checkEndOfMedia, and checks every 49 ms until a stop is requested or end of media is handled.
   */
  public void run() {
    while (!this.stopRequested) {
      if (this.tickPlayback()) {
        return;
      }

      try {
        Thread.sleep(49L);
      } catch (InterruptedException ex) {
      }
    }

  }

  private synchronized void notifyDisplay(boolean enabled) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onScalingChanged(enabled);
    }

  }

  /**
   * Moves both the stream and the clock; throws when closed or when the stream cannot seek.
   */
  public synchronized void seek(long timeMs) throws IOException, IllegalStateException {
    if (this.state == 0) {
      throw new IllegalStateException();
    } else if (!this.canSeek()) {
      throw new IllegalStateException();
    } else {
      this.stream.seekTo(timeMs);
      this.timeBase.setTime(timeMs);
    }
  }

  private synchronized void notifyDuration(long duration) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onDurationChanged(duration);
    }

  }

  public synchronized void setAutoResize(boolean autoResize) {
    this.autoResize = autoResize;
  }

  /**
   * Renderer callback; sizes reported while stop is running are dropped.
   */
  public void onVideoSizeChanged(int videoWidth, int videoHeight) {
    if (!this.transitioning) {
      this.applySize(videoWidth, videoHeight);
    }

  }

  public synchronized void setDesiredRate(float rate) {
    this.renderer.setDesiredRate(rate);
    this.notifyVolume(rate);
  }

  public void setPixelMetric(boolean displayEnabled) {
    if (!this.transitioning) {
      this.applyDisplayEnabled(displayEnabled);
    }

  }

  public synchronized void setMuted(boolean mute) {
    AudioOutput.setMuted(mute);
    this.notifyMute(mute);
  }

  public synchronized void setPacketLoss(boolean live, boolean fail, int perc) throws IOException {
    if (this.stream != null) {
      this.stream.setPacketLoss(live, fail, perc);
    }

  }

  /**
   * Mode 0 ends the play thread. Modes 1 and 2 start it only under the conditions in
   * startPlaybackThread, and any other value throws.
   */
  public synchronized void setPlayMode(int mode) {
    switch(mode) {
      case 0:
        this.playMode = mode;
        this.stopPlaybackThread();
        break;
      case 1:
        this.playMode = mode;
        this.startPlaybackThread();
        break;
      case 2:
        this.playMode = mode;
        this.startPlaybackThread();
        break;
      default:
        throw new IllegalArgumentException();
    }

  }

  /**
   * Values outside 0 to 4 throw. An unsupported feature returns false and leaves the current mode
   * unchanged.
   */
  public synchronized boolean setRtspMode(int feature) {
    if (feature >= 0 && feature <= 4) {
      if (!MediaStreamWrapper.supportsFeature(feature)) {
        return false;
      }

      this.rtspMode = feature;
      return true;
    } else {
      throw new IllegalArgumentException(new StringBuffer().append("Invalid RTSP mode ").append(feature).toString());
    }
  }

  public synchronized void setScaling(boolean scaling) {
    this.renderer.setScaling(scaling);
    this.notifyDisplay(scaling);
  }

  /**
   * Non-positive sizes are ignored; accepted sizes also become the preferred size.
   */
  public synchronized void setSize(int width, int height) {
    if (width > 0 && height > 0) {
      this.preferredWidth = width;
      this.preferredHeight = height;
      super.setSize(width, height);
    }

  }

  public synchronized void setSpeed(double speed) {
    this.timeBase.setSpeed(speed);
    this.notifyClockRate(speed);
  }

  public synchronized void setSpeedScaling(boolean speedScaling) {
    this.renderer.setSpeedScaling(speedScaling);
    this.notifyRendering(speedScaling);
  }

  /**
   * AudioOutput learns the new state before any listener does.
   */
  private synchronized void setState(int state) {
    this.state = state;
    AudioOutput.setState(this.state);
    this.notifyState(state);
  }

  public synchronized void setAudioLevel(double level) {
    AudioOutput.setLevel((float)level);
    this.notifyAudioLevel(level);
  }

  private synchronized void notifyClockRate(double rate) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onClockRateChanged(rate);
    }

  }

  private synchronized void notifyRendering(boolean speedScaling) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onSpeedScalingChanged(speedScaling);
    }

  }

  public synchronized void play() throws IOException, IllegalStateException {
    // From the closed state play only tells listeners onStart and starts nothing; any state other
    // than closed or stopped throws.
    if (this.state == 0) {
      this.notifyStarted();
    } else {
      if (this.state != 1) {
        throw new IllegalStateException();
      }

      System.gc();
      this.timeBase.reset();
      this.resumePosition = 0L;
      this.renderer.prepare();
      this.clockManager = new ClockManager(this.timeBase);
      // Allows the stream timeout plus 250 ms, so a 2000 ms timeout gives 2250.
      this.clockManager.setTolerance(this.stream.getTimeout() + 250L);
      this.scene = new SceneObject(this.renderer.getScene(), this.clockManager, this);
      this.stream.setChannelsEnabled(true);
      this.processor = new SystemsDecoderSet(this.initialDescriptor, this.stream, this.clockManager, this.scene);
      this.stream.start();
      // The state must be 2 before startPlaybackThread, which refuses to start in states 0 and 1.
      this.setState(2);
      this.startPlaybackThread();
    }

  }

  /**
   * Starts the end-of-media thread only when playing or paused, the duration is positive, playMode
   * is nonzero and no thread exists yet.
   */
  private synchronized void startPlaybackThread() {
    if (this.getState() != 0 && this.getState() != 1 && this.hasDuration() && this.getDuration() > 0L && this.playMode != 0 && this.playThread == null) {
      this.stopRequested = false;
      this.playThread = new Thread(this);
      this.playThread.start();
    }

  }

  /**
   * Requires canPause rather than canSeek, and moves only the clock, not the stream.
   */
  public synchronized void setMediaTime(long timeMs) throws IOException, IllegalStateException {
    if (!this.canPause()) {
      throw new IllegalStateException();
    } else {
      this.timeBase.setTime(timeMs);
      this.timeBase.refresh();
    }
  }

  /**
   * A no-op when stopped and an error when closed. The media time is saved before the clock stops,
   * and the play thread is ended before the stream is stopped.
   */
  public synchronized void stop() throws IllegalStateException {
    if (this.state == 1) {
      return;
    }

    if (this.state == 0) {
      throw new IllegalStateException();
    }

    this.transitioning = true;

    try {
      this.resumePosition = this.getMediaTime();
      this.stopPlaybackThread();

      // Errors here and in the rest of the teardown are swallowed, so the player always ends up
      // stopped.
      try {
        this.stream.stop();
      } catch (Exception ex) {
      }

      this.processor.dispose();
      this.renderer.stop();
      this.timeBase.stop();
    } catch (Exception ex) {
    }

    // Called again outside the try so the renderer is stopped even if an earlier step threw.
    this.renderer.stop();
    this.processor = null;
    this.scene = null;
    this.clockManager = null;
    this.timeBase.reset();
    this.setState(1);
    System.gc();
    this.transitioning = false;
  }

  /**
   * stopRequested is set first so the run loop exits; clearing playThread afterwards lets
   * startPlaybackThread create a new one.
   */
  private synchronized void stopPlaybackThread() {
    this.stopRequested = true;
    if (this.playThread != null) {
      while (this.playThread.isAlive()) {
        try {
          // waits without the lock, which the play thread needs to see the stop
          this.wait(49L);
        } catch (InterruptedException ex) {
        }
      }

      this.playThread = null;
    }

  }

  /**
   * Stops when playing or paused, then closes when stopped; returns false only when close throws
   * an IOException.
   */
  public synchronized boolean stopAndClose() {
    try {
      if (this.state == 3 || this.state == 2) {
        this.stop();
      }

      if (this.state == 1) {
        this.close();
      }

      return true;
    } catch (IOException ex) {
      return false;
    }
  }

  private synchronized void notifyLocation(String url) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onLocationChanged(url);
    }

  }

  private synchronized void notifyDisplayEnabled(boolean enabled) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onPixelMetricChanged(enabled);
    }

  }

  private synchronized void notifyAudioLevel(double volume) {
    Enumeration listenerEnum = this.listeners.elements();

    while (listenerEnum.hasMoreElements()) {
      PlayerListener listener = (PlayerListener)listenerEnum.nextElement();
      listener.onAudioLevelChanged(volume);
    }

  }

  /**
   * Starts itself on construction and every 99 ms sends media time, renderer rate and clock
   * duration to listeners, each only when it changes; a duration of 0 is never sent. When running
   * is cleared it sends a final time 0 and rate 0, but an interrupt exits without them.
   */
  class PositionPoller extends Thread {
    private final VideoPlayer owner;
    public volatile boolean running;
    public long lastPosition;
    public long lastDuration;
    public float lastRate;

    public PositionPoller() {
      this.owner = VideoPlayer.this;
      this.startPolling();
    }

    private void startPolling() {
      this.running = true;
      this.start();
    }

    public void stopPolling() {
      this.running = false;
    }

    public void run() {
      try {
        while(this.running) {
          long mediaTime = this.owner.getMediaTime();
          if (mediaTime != this.lastPosition) {
            this.lastPosition = mediaTime;
            VideoPlayer.pushTime(this.owner, mediaTime);
          }

          float rate = this.owner.getRate();
          if (rate != this.lastRate) {
            this.lastRate = rate;
            VideoPlayer.pushRate(this.owner, rate);
          }

          long duration = this.owner.getClockDuration();
          if (duration != 0L && duration != this.lastDuration) {
            this.lastDuration = duration;
            VideoPlayer.pushDuration(this.owner, duration);
          }

          Thread.sleep(99L);
        }
      } catch (InterruptedException ex) {
        return;
      }

      VideoPlayer.pushTime(this.owner, 0L);
      VideoPlayer.pushRate(this.owner, 0.0F);
    }
  }

  /**
   * A thread named GotoAnchor that starts itself, so following a link runs off the caller's
   * thread: pages go to listeners through onLinkActivated, and other URLs are loaded into the
   * owning player.
   */
  class AnchorNavigator extends Thread {
    private final VideoPlayer owner;
    private String url;
    private boolean isPage;

    public AnchorNavigator(String url, boolean isPage) {
      super("GotoAnchor");
      this.owner = VideoPlayer.this;
      this.url = url;
      this.isPage = isPage;
      this.start();
    }

    public void run() {
      if (this.isPage) {
        VideoPlayer.pushLink(this.owner, this.url);
      } else {
        this.owner.load(this.url);
      }

    }
  }
}
