/*
 * AWT panel base tied to a MediaControl host. init sets the host and the active flag, attach
 * registers a listener that the subclass creates, and detach removes it and then runs the
 * onDetached hook. setActive redraws through update, and a static flag records whether scheduling
 * on the event queue worked.
 */
import java.awt.EventQueue;
import java.awt.Panel;

public abstract class ControlPanel extends Panel {
	public MediaControl host;
	public boolean active;
	private PlayerListener listener;
	private static boolean ready = true;
	
	static {
		// If handing a task to the AWT event queue throws, ready becomes false; the queued task
		// only sets it true again.
		try {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					setReady(true);
				}
			});
			ready = true;
		}
		catch (final Throwable e) {
			ready = false;
		}
	}
	
	public static void setReady(boolean r) {
		ready = r;
	}
	
	/**
	 * init must have set host first, and because each call creates a new listener, detach removes
	 * only the most recent one.
	 */
	public final void attach() {
		listener = createListener();
		host.addListener(listener);		
	}
	
	public final void detach() {
		host.removeListener(listener);
		onDetached();
	}
	
	public void init(MediaControl host,boolean active) {
		this.host = host;
		this.active = active;
	}
	
	public abstract PlayerListener createListener();
	/**
	 * called after the panel has been detached; does nothing by default
	 */
	public void onDetached() {}
	
	public abstract void update();
	
	/**
	 * Returns the previous state, and calls update even when the state does not change.
	 */
	public final boolean setActive(boolean active) {
		boolean wasActive = this.active;
		this.active = active;
		update();
		return wasActive;
	}

	public final boolean isReady() {
		return ready;
	}
}
