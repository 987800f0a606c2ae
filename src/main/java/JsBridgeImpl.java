import java.applet.Applet;
import java.lang.reflect.Method;
import java.util.Vector;

import netscape.javascript.JSObject;

/**
 * LiveConnect bridge. The page window comes from JSObject.getWindow(Applet),
 * which the browser supplies and which is looked up at run time. Events
 * arrive while applet or player locks are held, so they are queued and
 * called on the page from the bridge's own thread.
 */
public class JsBridgeImpl implements JsBridge, Runnable {

    private Applet applet;

    /** JSObject.getWindow(Applet). */
    private Method getWindow;

    private JSObject window;

    private JSObject eventObject;

    private String stateFunction;
    private String controlFunction;
    private String timerFunction;
    private String statusFunction;

    /** Pending calls: { target or null for the window, function, argument }. */
    private final Vector pending = new Vector();

    private Thread thread;

    public void attach(Applet applet) throws Exception {
        getWindow = Class.forName("netscape.javascript.JSObject")
            .getMethod("getWindow", new Class[] { Applet.class });
        this.applet = applet;
    }

    public synchronized void start() {
        if (thread == null) {
            thread = new Thread(this, "JsBridge");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public synchronized void stop() {
        thread = null;
        notifyAll();
    }

    public synchronized boolean setStateEventFunction(String functionName) {
        stateFunction = functionName;
        return true;
    }

    public synchronized boolean setControlEventFunction(String functionName) {
        controlFunction = functionName;
        return true;
    }

    public synchronized boolean setTimerEventFunction(String functionName) {
        timerFunction = functionName;
        return true;
    }

    public synchronized boolean setStatusEventFunction(String functionName) {
        statusFunction = functionName;
        return true;
    }

    /**
     * Looks the object up on the page window; false when the page has no
     * such object, which then leaves the current one in place.
     */
    public boolean setEventObjectByName(String name) {
        JSObject obj = null;
        if (name != null && name.length() > 0) {
            try {
                Object member = getWindow().getMember(name);
                if (!(member instanceof JSObject)) {
                    return false;
                }
                obj = (JSObject)member;
            } catch (Exception e) {
                return false;
            }
        }
        synchronized (this) {
            eventObject = obj;
        }
        return true;
    }

    public synchronized void fireTimerEvent(String name) {
        post(timerFunction, name);
    }

    public synchronized void fireStateEvent(String state) {
        post(stateFunction, state);
    }

    public synchronized void fireControlEvent(String message) {
        post(controlFunction, message);
    }

    public synchronized void fireStatusEvent(String result) {
        post(statusFunction, result);
    }

    /** Queues a call of the function, unless the page named none. */
    private void post(String function, String arg) {
        if (function != null && function.length() > 0) {
            pending.addElement(new Object[] { eventObject, function, arg });
            notifyAll();
        }
    }

    private synchronized JSObject getWindow() throws Exception {
        if (window == null) {
            window = (JSObject)getWindow.invoke(null, new Object[] { applet });
        }
        return window;
    }

    /** Delivers the queued calls, outside every lock, until stopped. */
    public void run() {
        Thread me = Thread.currentThread();
        while (true) {
            Object[] call;
            synchronized (this) {
                while (thread == me && pending.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
                if (thread != me) {
                    return;
                }
                call = (Object[])pending.firstElement();
                pending.removeElementAt(0);
            }
            try {
                JSObject target = (call[0] != null) ? (JSObject)call[0] : getWindow();
                target.call((String)call[1], new Object[] { call[2] });
            } catch (Exception e) {
                // A failing page function doesn't stop the later events.
                System.err.println("JsBridge: "+call[1]+": "+e);
            }
        }
    }
}
