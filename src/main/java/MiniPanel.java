/**
 * The "Mini" control panel: one play and pause button, the media time
 * and the bar of the time over the duration.
 */
public class MiniPanel extends BasicPanel {

	public MiniPanel() {
		super(true);
	}
}
