import java.awt.Button;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "Basic" control panel, also registered as "Default": Play, Pause and
 * Stop buttons, the media time and a bar of the time over the duration.
 * The panel is greyed while it is not active and no media is open.
 */
public class BasicPanel extends ControlPanel implements ActionListener {

	/** Play button, or null in the mini panel. */
	private Button playButton;
	/** Pause and resume button; play, pause and resume in the mini panel. */
	private Button pauseButton;
	/** Stop button, or null in the mini panel. */
	private Button stopButton;
	private final DigitalClock clock = new DigitalClock();
	private final ProgressBar progress = new ProgressBar();
	/** Last player state seen. */
	private volatile int state;

	public BasicPanel() {
		this(false);
	}

	/**
	 * @param mini keeps a single play and pause button beside the clock
	 *        and the bar
	 */
	protected BasicPanel(boolean mini) {
		if (!mini) {
			playButton = addButton("Play");
		}
		pauseButton = addButton(mini ? "Play/Pause" : "Pause");
		if (!mini) {
			stopButton = addButton("Stop");
		}
		add(clock);
		add(progress);
	}

	private Button addButton(String label) {
		Button b = new Button(label);
		b.addActionListener(this);
		add(b);
		return b;
	}

	public void init(MediaControl host, boolean active) {
		super.init(host, active);
		state = host.getState();
		update();
	}

	public PlayerListener createListener() {
		return new EmptyListener() {
			public void onStateChanged(int value) {
				state = value;
				if (value == 1) {
					clock.setTime(0);
					progress.setValue(0);
				}
				if (value != 0) {
					// the media's duration; the clock's own (onDurationChanged) is the time played
					long duration = host.getDuration();
					progress.setMaximum(duration > 0 ? duration : -1);
				}
				update();
			}

			public void onTimeChanged(long time) {
				clock.setTime(time);
				progress.setValue(time);
			}
		};
	}

	public void update() {
		boolean on = active || state != 0;
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++) {
			c[i].setEnabled(on);
		}
		if (state == 0) {
			clock.setPlaceholder(false);
			progress.setMaximum(-1);
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		try {
			int s = host.getState();
			if (source == stopButton) {
				if (s > 1) {
					host.stop();
				}
			} else if (s == 3) {
				host.resume();
			} else if (s == 2) {
				if (source != playButton) {
					host.pause();
				}
			} else if (source != pauseButton || playButton == null) {
				host.play();
			}
		} catch (IllegalStateException ex) {
			// the player moved on meanwhile; the button does nothing
		} catch (Exception ex) {
			System.err.println("Control panel: "+ex);
		}
	}
}
