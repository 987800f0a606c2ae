/**
 * Receives the events of a VideoPlayer. EmptyListener implements every method as a no-op.
 */
public interface PlayerListener {
  /** actual frame rate */
  void onRateChanged(float rate);

  /** 0 Closed, 1 Stopped, 2 Playing, 3 Paused */
  void onStateChanged(int state);

  /** desired frame rate */
  void onDesiredRateChanged(float rate);

  /** a scene link to a page */
  void onLinkActivated(String url);

  void onMuteChanged(boolean muted);

  /** play() was called while nothing was open */
  void onStart();

  /** the player component was resized */
  void onSizeChanged(int width, int height);

  /** media time in ms */
  void onTimeChanged(long time);

  /** the scene size */
  void onVideoSizeChanged(int width, int height);

  /** scaling */
  void onScalingChanged(boolean scaling);

  void onDurationChanged(long duration);

  /** playback speed */
  void onClockRateChanged(double speed);

  /** speed scaling */
  void onSpeedScalingChanged(boolean speedScaling);

  /** a new URL was opened */
  void onLocationChanged(String url);

  /** metrics: true = pixel, false = meter */
  void onPixelMetricChanged(boolean pixelMetric);

  /** audio volume */
  void onAudioLevelChanged(double volume);
}
