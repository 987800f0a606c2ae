/**
 * No-op implementation of PlayerListener; useful to disable listening
 * to some data
 */
public abstract class EmptyListener implements PlayerListener {
	public void onRateChanged(float value) {}
	
	public void onStateChanged(int value) {}
	
	public void onVolumeChanged(float value) {}
	
	public void onLinkActivated(String value) {}
	
	public void onMuteChanged(boolean value) {}
	
	public void onStart() {}
	
	public void onSizeChanged(int l, int r) {}
	
	public void onTimeChanged(long value) {}
	
	public void onVideoSizeChanged(int l, int r) {}
	
	public void onDisplayChanged(boolean value) {}
	
	public void onDurationChanged(long value) {}
	
	public void onClockRateChanged(double value) {}
	
	public void onRenderingChanged(boolean b) {}
	
	public void onLocationChanged(String attribute) {}
	
	public void onDisplayEnabledChanged(boolean b) {}
	
	public void onAudioLevelChanged(double value) {}
}
