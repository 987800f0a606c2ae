/**
 * No-op implementation of PlayerListener; useful to disable listening
 * to some data
 */
public abstract class EmptyListener implements PlayerListener {
	/**
	 * Every handler shown has an empty body, so a subclass overrides only the events it needs and
	 * the rest are ignored.
	 */
	public void onRateChanged(float value) {}
	
	public void onStateChanged(int value) {}
	
	public void onDesiredRateChanged(float value) {}
	
	public void onLinkActivated(String value) {}
	
	public void onMuteChanged(boolean value) {}
	
	public void onStart() {}
	
	/**
	 * The class is abstract, so it is used only through a subclass, even one that adds nothing.
	 */
	public void onSizeChanged(int width, int height) {}
	
	public void onTimeChanged(long value) {}
	
	public void onVideoSizeChanged(int width, int height) {}
	
	public void onScalingChanged(boolean value) {}
	
	public void onDurationChanged(long value) {}
	
	public void onClockRateChanged(double value) {}
	
	public void onSpeedScalingChanged(boolean b) {}
	
	public void onLocationChanged(String url) {}
	
	public void onPixelMetricChanged(boolean b) {}
	
	public void onAudioLevelChanged(double value) {}
}
