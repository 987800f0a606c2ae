import java.applet.Applet;

/**
 * Link from the applet to the script of its page. The four event
 * functions and the optional event object are named by the page; each
 * event is delivered to the named function of the event object, or of
 * the page window when no object is set. This type names no browser
 * class, so the applet loads where scripting is absent.
 */
public interface JsBridge {

    /** Binds the bridge to its applet; throws when the page can't be reached. */
    void attach(Applet applet) throws Exception;

    /** Starts delivering the queued events. */
    void start();

    /** Stops delivering; events still queued wait for the next start. */
    void stop();

    boolean setStateEventFunction(String functionName);

    boolean setControlEventFunction(String functionName);

    boolean setTimerEventFunction(String functionName);

    boolean setStatusEventFunction(String functionName);

    /** Names the page object whose functions receive the events; null or "" for the window. */
    boolean setEventObjectByName(String name);

    /** Timer event, with the timer name. */
    void fireTimerEvent(String name);

    /** State event, with the state name. */
    void fireStateEvent(String state);

    /** Control event: "MUTE b", "PREFERSIZE w h", "SCALING b", "SPEED d", "URL u", "METRICS m", "VOLUME d". */
    void fireControlEvent(String message);

    /** Status event: the result of a command run in asynchronous mode. */
    void fireStatusEvent(String result);
}
