/*
 * Embeds a media player component in an applet window, configures it from applet parameters, and
 * drives it through JavaScript-callable applet_* and player_* methods. A background thread shows
 * two timed splash screens. It then opens the first entry of urls that opens without error, sets
 * ready, and wakes callers blocked in waitUntilReady. Playback commands are queued on
 * PlayerCommandQueue, whose single thread runs the synchronized command methods in arrival order
 * and reports their results. PlayerEventHandler receives player callbacks, attaches the canvas,
 * fires sorted timer events and forwards values to the JavaScript bridge when one exists.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * M4Applet - Java applet for the MPEG-4 media player.
 */
public final class M4Applet extends Applet implements Runnable 
{

    /**
     * Implementation of the MediaControl interface.
     */
    private MediaControl player;

    /** 
     * Control panel displayed at the bottom of the applet window.
     */
    private ControlPanel controlPanel;

    /**
     * Implementation of the PlayerListener interface.
     */
    private PlayerListener playerListener;

    /** The main URL followed by the alternative URLs. */
    private String[] urls = new String[10];

    /** True when an URL has been provided or false. */
    private boolean hasUrl;

    /** User provided URI pointing at the image to display. */
    private String imageUrl;

    /** True when the splash screen is the icon. */
    private boolean imageIsIcon;

    /** True when the the splash image should be drawn as text. */
    private boolean imageIsText;

    /** User provided splash image background color parameter. */
    private String imageBgColorName;

    /** Splash image's background color. */
    private Color imageBgColor;

    /** 
     * True when URLs are interpreted to be relative paths 
     * to the applet class when bare relative paths are
     * set, false when relative to the HTML document.
     */
    private boolean useCodeBase;

    /** Name of the control panel that should be rendered. */
    private String controlPanelName;

    /** Name of the panel background color. */
    private String panelBgColorName;

    /** Color of the panel background. */
    private Color panelBgColor;

    /** Params passed to the control panel. */
    private String[] panelParams = new String[9];

    /** Flag indicating whether or not the media should be 
     * visible.
     */
    private boolean showCanvas = true;

    /** Flag indicating whether or not the media has been
     * added to the applet.
     */
    private boolean canvasAttached = false;

    /** 
     * Flag indicating if the media should be opened automatically
     * or not.
     */
    private boolean autoOpen = true;

    /** 
     * Flag indicating whether or not playback should be started
     * when opening the media.
     */
    private boolean autoStart = true;

    /**
     * Flag indicating that the next started has been requested by
     * the onStart() event instead of the autoOpen/autoStart flags. 
     */
    private boolean autoPlayOnce;

    /** True when scaling has been requested. */
    private boolean scaling;

    /** True when speed scaling has been requested. */
    private boolean speedScaling;

    /** Action at the end of the media: 0 continue, 1 stop, 2 repeat. */
    private int atDuration = 0;

    /** True when player should be automatic resize or not. */
    private boolean autoSize = false;

    /** Mode used by RTSP for transporting the media. */
    private int rtspMode = 0;

    /** Optional URI supplied by the endtoUrl applet parameter. */
    private URL endUrl;

    /** Target frame in which endUrl is shown, or null. */
    private String endTarget;

    /** Name of the applet that should start playback after this applet ends. */
    private String endPlayApplet;

    /** Flag controlling how JS commands should be executed. */
    private boolean jsCmdModeAsync;

    /**
     * Splash step: 0 for the icon, 1 for the text, 20 when done.
     */
    private int appletState;

    /** Reference to the thread being used. */
    private volatile Thread playerThread;

    /** Flag indicating if the player thread should stop running. */
    private volatile boolean stopRequested;

    /** Human readable message representing the error situation, or null. */
    private String errorMessage;

    /** Button like image displayed by the applet when loading. */
    private final Image splashImage = ImageFactory.createImage(true);

    /** Width of the button like image for the applet splash. */
    private int splashWidth;

    /** Height of the button like image for the applet splash. */
    private int splashHeight;

    /** The user loaded splash image. */
    private Image image;

    /** User provided drawing mode for the splash image. */
    private String imageDrawModeName;

    /** 
     * Drawing mode for the image: 
     * <ul>
     * <li><strong>0</strong> - clip centered,
     * <li><strong>1</strong> - fit into applet window maintaining original aspect ratio,
     * <li><strong>2</strong> - scale unmaintaining original aspect ratio,
     * <li><strong>3</strong> - fill into applet window maintaining original aspect ratio
     *     and cropping if necessary.
     * </ul>
     */
    private int imageDrawMode = MODE_CLIP;

    /** Draw mode defines for the splash image. */
    private static final int MODE_CLIP = 0;
    /** Draw mode defines for the splash image. */
    private static final int MODE_FIT = 1;
    /** Draw mode defines for the splash image. */
    private static final int MODE_SCALE = 2;
    /** Draw mode defines for the splash image. */
    private static final int MODE_FILL = 3;

    /** Text color used for the default splash screen. */
    private static final Color splashTextColor = new Color(0x30, 0xBD, 0xEF);

    /** 
     * When true, the media has been opened and the applet is ready
     * to accept all user operations.
     */
    private volatile boolean ready;

    /** True when a thread has requested the applet to be ready. */
    private volatile boolean waitingForReady;

    /** Commands that have been received and need to be executed. */
    private PlayerCommandQueue playerCommands;

    /** Object implementing the interaction with the JavaScript functions. */
    private JsBridge jsBridge;

    /** List of TimerEvent instances. */
    private final Vector timerEvents = new Vector();

    /** Array of the TimerEvent instances from timerEvents. */
    private TimerEvent[] timerEventArray;

    /** Next event to fire. */
    private volatile int nextTimerIndex;

    /** Last media time received from the player. */
    private volatile long lastTimerTime;

	/** 
	 * Object that formats the parts of the time as MINUTE:SECOND:FRAME,
	 * with the assumption of a fixed framerate of 25 frames per second.
	 */
	private static final DecimalFormat timeFormat = new DecimalFormat("00");

    /**
     * Constructs an instance of M4Applet.
     */
	public M4Applet() {

        // Initialize the instance state.
        resetState();
        
        // BorderLayout puts the media canvas in "Center" and the control panel in "South"; every
        // add call in this class relies on these two region names.
        setLayout(new BorderLayout());
        // The player is later cast to Component whenever it is added, removed or coloured, so the
        // factory must return an object that is both a MediaControl and an AWT Component, or the
        // cast throws ClassCastException.
        player = PlayerFactory.createPlayer();
        ((Component)player).setBackground(Color.black);
        // The queue's worker thread isn't created here; only start() calls startQueue, and until
        // then waitUntilReady keeps public callers from submitting commands.
        playerCommands = new PlayerCommandQueue();
        
        // Initialize the JS classes.

        try {
            // The bridge is optional; it stays null when it
            // can't be created.
            JsBridge bridge = new JsBridgeImpl();
            // Any Throwable from construction or attach is swallowed, so the applet still works
            // without scripting; every later bridge call is guarded by a null check on jsBridge.
            bridge.attach(this);
            jsBridge = bridge;
        } catch(Throwable e) {
        }
	}

    /////////////////////////////////////////////////////////////
    // Functions called by the PlayerCommandQueue.

    /**
     * Closes the player by closing the media and hiding the 
     * canvas.
     * 
     * @return          The empty string. A failure is recorded as
     *                  error message but not returned.
     */
    private synchronized String closePlayer() {

        String error;

        // setError(null) clears the message and returns "". A close failure is recorded in
        // errorMessage below and its text becomes the returned value.
        error = setError(null);
        try {

            // Invoke the close() method.
            player.close();
        } catch (Exception e) {
            // On failure the same stopAndClose call used before each open is made, then the exception
            // text becomes the painted error message.
            player.stopAndClose();
            error = setError(e);
        } finally {
            // Hide the canvas.
            if (canvasAttached) {
                // Detaching runs in finally, so the canvas is removed whether close succeeded or
                // threw. This lets paint draw the error, image or splash in the freed area, which
                // it only does while no canvas is attached.
                remove((Component)player);
                canvasAttached = false;
                // validate re-lays out the container after the removal, and repaintNow then paints
                // on this thread instead of waiting for the AWT event queue.
                validate();
                repaintNow();
            }
        }

        return error;
    }

    /**
     * Opens the first URL in the list.
     * 
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    private synchronized String openFirstUrl() {

        String error;
        
        error = setError(null);
        // urls[0] comes from the url parameter in init or from player_setURL and openUrl, and
        // resolveUrls has already turned a relative value into a full address.
        if (urls[0] != null) {
            try {
                player.stopAndClose();
                // Unlike openUrl and openMedia, this path neither attaches the canvas nor calls
                // play. The canvas is attached later by togglePlayback, toggleResumePause
                // or the state-2 event in PlayerEventHandler.
                player.open(urls[0]);
            } catch (Exception e) {
                // Exception is emitted as an error with toString().
                error = setError(e);
            }
        } else {
            // With no main URL, a NullPointerException is created only to produce an error string;
            // its toString text is returned to the caller and painted.
            error = setError(new NullPointerException());
        }

        // Ensure the repaint is made immediately, otherwise
        // the user might not get any feedback if the call takes
        // too long.
        repaintNow();

        return error;
    }

    /**
     * Opens the stream specified by the <code>uri</code> parameter.
     * 
     * @param uri       URI of the media the player should open.
     * 
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    private synchronized String openUrl(String uri) {

        String error;      
        error = setError(null);
        try {

            player.stopAndClose();
            urls[0] = uri;
            resolveUrls();
            // updateControlPanelState reads hasUrl, so it must run after resolveUrls has
            // recomputed it from the new urls[0]; the new URI replaces the main slot before
            // resolution.
            updateControlPanelState();

            // Open the URI
            player.open(urls[0]);

            // Display the canvas.
            if (showCanvas && !canvasAttached) {
                // The canvas is attached only after open succeeded and only when showCanvas is
                // set; canvasAttached prevents the component from being added twice.
                add("Center", (Component)player);
                canvasAttached = true;
                validate();
            }
            // play is called unconditionally here, whereas openMedia makes the same call
            // only when autoStart or autoPlayOnce is set.
            player.play();

        } catch (Exception e) {
            // On failure the canvas is removed again, so paint can draw the error message in the
            // center area.
            if (canvasAttached) {
                remove((Component)player);
                canvasAttached = false;
                validate();
            }
            player.stopAndClose();
            error = setError(e);
        }

        return error;
    }

    /**
     * Handles player_pause: acts only when the player is in
     * state 2, otherwise this method has no effect.
     *
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    private synchronized String pausePlayer() {
        String error;
        error = setError(null);
        // IllegalStateException must be caught before Exception because it is a subclass; it is
        // dropped, so the caller receives "" as if the call succeeded.
        try {
            // Only state 2 leads to pause. In any other state nothing is done, and the empty
            // string from setError(null) is returned.
            if (player.getState() == 2) {
                player.pause();
            }
        } catch (IllegalStateException ex) {
            // The current state is invalid, just ignore.
        } catch (Exception e) {
            error = setError(e);
        }
        return error;
    }
    
    /**
     * Handles player_resume: acts only when the player is in
     * state 3, otherwise this method has no effect.
     *
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    private synchronized String resumePlayer() {
        String error;        
        error = setError(null);
        try {
            // Counterpart of pausePlayer: only state 3 leads to resume, and other states are
            // ignored without an error.
            if (player.getState() == 3) {
                player.resume();
            }
        } catch (IllegalStateException ex) {
            // The current state is invalid, just ignore.
        } catch (Exception e) {
            error = setError(e);
        }
        return error;
    }
    
    /**
     * Seeks to a new location in the stream. If no media is open
     * this method has no effect.
     *
     * @param       time is a long value used to indicate the
     *              new time that the playback should start at.
     *
     * @return      The empty string. In case of failure, returns
     *              an error representation.
     */
    private synchronized String seekPlayer(long time) {
        
        String error;
        error = setError(null);
        try {
            // State 0 is treated as no media open, so the seek is skipped rather than passed to
            // the player.
            if (player.getState() != 0) {
                player.seek(time);
            }
        } catch (IllegalStateException ex) {
            // The current state is invalid, ignore.
        } catch (Exception e) {
            error = setError(e);
        }
        return error;
    }
    
    /**
     * Starts the playback when the player is in state 1, showing
     * the canvas if needed, or handles state 3. Other states are
     * ignored.
     *
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    private synchronized String togglePlayback() {

        String error;
        error = setError(null);
        // Example: in state 3 a call resumes. In state 1 it attaches the canvas (when showCanvas is
        // set) and calls play. In states 0 and 2 nothing happens and "" is returned.
        try {
            // Based on the player's current state decide what to do.
            switch (player.getState()) {
                case 3:
                    player.resume();
                    break;
                case 1:
                    if (showCanvas && !canvasAttached) {
                        add("Center", (Component)player);
                        canvasAttached = true;
                        validate();
                    }
                    player.play();
                    break;
                default:
                    // No-op for other states.
                    break;
            }
        } catch (IllegalStateException ex) {
        } catch (Exception e) {
            error = setError(e);
        }

        return error;
    }

    /**
     * Sets the media time of the player.
     *
     * @param   time is the time in milliseconds.
     *
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    private synchronized String stepPlayer(long time) {

        String error;
        error = setError(null);
        try {
            // Unlike seekPlayer, no state check is made, so the outcome in state 0 depends on
            // setMediaTime. An IllegalStateException from it is swallowed and reported as success.
            player.setMediaTime(time);
        } catch (IllegalStateException ex) {
            // The current state is invalid, ignore.
        } catch (Exception e) {
            error = setError(e);
        }
        
        return error;
    }

    /**
     * Stops the playback. If no media is open this method has
     * no effect.
     *
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    private synchronized String stopPlayer() {

        String error;
        error = setError(null);
        try {
            // Determine the player's current state.
            if (player.getState() != 0) {
                // stop is only requested when the state is not 0; with no media the call returns
                // "" without touching the player.
                player.stop();
            }
        } catch (IllegalStateException ex) {
            // The current state is invalid, ignore.
        } catch (Exception e) {
            error = setError(e);
        }

        return error;
    }

    /**
     * Starts, pauses or resumes the playback depending on the
     * current player state.
     *
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    private synchronized String toggleResumePause() {

        String error;
        error = setError(null);
        // Combines pausePlayer, resumePlayer and togglePlayback. State 2 calls pause, state 3
        // calls resume, and state 1 attaches the canvas and calls play. The switch has no
        // default branch, so other states return "".
        try {
            
            // Based on the player's current state decide what to do.
            switch (player.getState()) {
                case 2:
                    player.pause();
                    break;
                case 3:
                    player.resume();
                    break;
                case 1:
                    if (showCanvas && !canvasAttached) {
                        add("Center", (Component)player);
                        canvasAttached = true;
                        validate();
                    }
                    player.play();
                    break;
            }
        } catch (IllegalStateException ex) {
            // The current state is invalid, ignore.
        } catch (Exception e) {
            error = setError(e);
        }

        return error;
    }

    /**
     * Shows the player canvas when the player is in state 2.
     * Called from a separate thread by the player event handler.
     */
    private synchronized void showCanvasIfReady() {
        // The state is checked again under the applet lock, because the event thread that started
        // this call tested showCanvas and canvasAttached without it, and the state may have
        // changed in between.
        if (player.getState() == 2 &&
            showCanvas && !canvasAttached) {
            add("Center", (Component)player);
            canvasAttached = true;
            validate();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Applet 'local' functions.
    
    /**
     * Adds a timer event that will be compared to the timeline of the
     * current stream. Timer events can be added at any point in time.
     * However, if they should be triggered they have to be added before
     * the stream reaches the defined time.
     *
     * @param       name is the identifier of the timer event. It
     *              will be passed to the JavaScript function set
     *              using the {@link #applet_setTimerEventFunction}
     *              method.
     * @param       time is the offset in milliseconds as a decimal
     *              string.
     */
    public synchronized void applet_addTimerEvent(String name, String time) {

        // The inner lock on timerEvents is the one updateTimerEvents and resetTimerCursor take, so
        // the player event thread never walks the array while it is being replaced.
        synchronized (timerEvents) {

            // Long.parseLong rejects empty or non-numeric text with NumberFormatException, caught
            // below so the event is simply not added. Negative offsets are accepted.
            try {
                // Extract the defined offset in milliseconds.
                long offset = Long.parseLong(time);

                // Duplicate names or times are kept as separate entries, and each one fires once
                // when the cursor passes it.
                timerEvents.addElement(new TimerEvent(name, offset));

                // Update the cached array of timer events to process.
                timerEventArray = new TimerEvent[timerEvents.size()];
                // The array is rebuilt from the whole vector on every add, so the firing loop can
                // index a sorted snapshot instead of the Vector itself.
                for (int i = 0; i < timerEventArray.length; i++) {
                    timerEventArray[i] = (TimerEvent)timerEvents.elementAt(i);
                }
                // Both the rescan below and updateTimerEvents assume the snapshot is in ascending
                // time order after this sort.
                ArraySorter.sort(timerEventArray, timerEventArray.length);

                // If events were already fired, skip the ones
                // up to the last media time.
                if (nextTimerIndex != 0) {
                    // Example: events at 1000 and 2000 have fired (index 2, lastTimerTime 2500),
                    // and one at 1500 is added. The sorted array is 1000, 1500, 2000, and the
                    // rescan leaves the index at 3, so the late event never fires. While the index
                    // is still 0 no rescan is made, and an event already behind the last time
                    // fires on the next update.
                    nextTimerIndex = 0;
                    if (timerEventArray != null) {
                        while (nextTimerIndex < timerEventArray.length) {
                            if (timerEventArray[nextTimerIndex].getTime() <=
                                lastTimerTime) {
                                nextTimerIndex++;
                            } else {
                                break;
                            }
                        }
                    }
                }
            } catch (NumberFormatException ex) {
                // The timer event timing is wrong, ignore its add.
            }
        }
    }

    /**
     * Returns the kind of control panel that should be
     * created.
     * 
     * @return          "none" when no control panel is used, "Default"
     *                  for the default control panel, "Basic" for the
     *                  basic control panel, "Mini" for the minimal control
     *                  panel or the custom panel name.
     */
    public synchronized String applet_getControlPanel() {
        // setControlPanelName stores null for "none", which is reported here as lowercase "none".
        // Other values come back in their stored case, such as "Mini".
        return controlPanelName == null ? "none" : controlPanelName;
    }

    /**
     * Returns the splash image parameter as it was set.
     *
     * @return          The image URI or null.
     */
    public synchronized String applet_getImage() {
        // The stored value has already passed through resolveImageUrl, so a relative parameter
        // comes back with the base prepended, while "_icon" and "_text" come back as given.
        return imageUrl;
    }

    /**
     * Returns the background color used by the player for painting the window
     * when a stream is not loaded or being loaded.
     *
     * @return          Hexadecimal digits RGB, or null.
     */
    public synchronized String applet_getImageBGColor() {
        // The raw text is returned even when parseColor rejected it and imageBgColor is null.
        return imageBgColorName;
    }

    /**
     * Returns the drawing mode for the splash image.
     * @return          "clip", "fit" "scale" or "fill" as it was set.
     *
     */
    public synchronized String applet_getImageDraw() {
        // The name is returned as supplied, not the normalized mode; an unknown name comes back
        // unchanged even though drawing falls back to clip.
        return imageDrawModeName;
    }

    /**
     * Returns the background color used by the player for painting the
     * control panel.
     *
     * @return          Hexadecimal digits RGB. Null if no color has been
     *                  defined.
     */
    public synchronized String applet_getPanelBGColor() {
        // As with the image background, the unparsed text is returned whether or not it produced a
        // Color.
        return panelBgColorName;
    }

    /**
     * Returns whether the canvas is shown or hidden.
     *
     * @return          True when the canvas should be shown.
     */
    public synchronized boolean applet_getShowCanvas() {
        return showCanvas;
    }

    /**
     * Returns a flag that indicates whether the applet is ready to
     * accept player commands.
     *
     * @return          The ready flag.
     */
    public boolean applet_isReady() {
        // Reads the volatile flag without taking the applet lock, so a script can poll it without
        // blocking behind a synchronized method.
        return ready;
    }

    /**
     * Removes all the timer events and resets the timer cursor.
     */
    public synchronized void applet_resetTimerEvents() {
        // Clearing under the timerEvents lock keeps updateTimerEvents from seeing a half-reset
        // state. resetTimerCursor then rewinds the index and the last time, so events added later
        // start from zero.
        synchronized (timerEvents) {
            timerEvents.removeAllElements();
            // A null array makes updateTimerEvents skip firing entirely until applet_addTimerEvent
            // builds a new one.
            timerEventArray = null;
            resetTimerCursor();
        }
    }

    /**
     * Specifies the name of the JavaScript function to be called when the
     * player sends a control event (a message).
     * 
     * @param       functionName is the name of the JavaScript function.
     * 
     * @return      The result of the JavaScript bridge, or false when
     *              no bridge is available.
     */
    public synchronized boolean applet_setControlEventFunction(String functionName) {
        // Each of the four setters delegates to the bridge; without one, the function name is
        // dropped and false is returned.
        if (jsBridge != null) {
            return jsBridge.setControlEventFunction(functionName);
        }
        return false;
    }
  
    /**
     * Specifies the kind of control panel that should be
     * displayed at the bottom of the player window.
     * 
     * @param kind      "None" for no panel, "Default" for the default
     *                  control panel, "Basic" for the basic control panel
     *                  or "Mini" for the minimal control panel. Any other
     *                  value is treated as a custom panel name.
     */
    public synchronized void applet_setControlPanel(String kind) {
        // waitUntilReady(false) blocks until run has finished opening media. If the applet is
        // stopped first it returns false and the change is dropped. The wait releases the applet
        // monitor, so run's synchronized openMedia can proceed meanwhile.
        if (waitUntilReady(false)) {
            setControlPanelName(kind);
            // The name is normalized first and the panel is then rebuilt from it. Passing null
            // leaves the name unchanged but still recreates the panel.
            refreshControlPanel();
        }
    }
  
    /**
     * Specifies the JavaScript object that receives the events.
     * 
     * @param       name is the name of the JavaScript object.
     * 
     * @return      The result of the JavaScript bridge, or false when
     *              no bridge is available.
     */
    public synchronized boolean applet_setEventObjectByName(String name) {
        if (jsBridge != null) {
            return jsBridge.setEventObjectByName(name);
        }
        return false;
    }
  
    /**
     * Specifies the splash image shown when no media is displayed.
     * "_icon" shows the icon splash and "_text" the text splash.
     * 
     * @param       uri is the URI of the image. If null, no splash
     *              image is used.
     */
    public synchronized void applet_setImage(String uri) {
        if (waitUntilReady(false)) {
            // setImageUrl flushes any previous image and starts loading the new one. repaintNow
            // shows the result at once, though an image still loading reports no positive size and
            // is drawn by a later paint.
            setImageUrl(uri);
            repaintNow();
        }
    }
  
    /**
     * Specifies the background color that is used by the player for painting
     * the window when a stream is not loaded or being loaded.
     * 
     * @param       color is the background color in hexadecimal (six digits
     *              RGB, optionally preceded by '#').
     */
    public synchronized void applet_setImageBGColor(String color) {
        if (waitUntilReady(false)) {
            // An unparsable color leaves imageBgColor null, so paint falls back to black for the
            // window fill.
            setImageBgColor(color);
            repaintNow();
        }
    }
  
    /**
     * Specifies how the splash image is drawn on the applet window.
     * 
     * @param       mode can be "clip", "fit", "scale" or "fill".
     */
    public synchronized void applet_setImageDraw(String mode) {
        if (waitUntilReady(false)) {
            setImageDrawMode(mode);
            repaintNow();
        }
    }
 
    /**
     * Specifies whether the player commands are executed in 
     * asynchronous or synchronous mode.
     * 
     * @param       async is true when the JavaScript command execution
     *              should be asynchronous.
     * 
     * @return      The previous execution mode.
     */
    public synchronized boolean applet_setJsCmdModeAsync(boolean async) {
        // The flag is read when each command is built, so a change affects only commands queued
        // afterwards; commands already pending keep their mode.
        boolean old = jsCmdModeAsync;
        jsCmdModeAsync = async;
        return old;
    }
  
    /**
     * Specifies the background color that is used by the player for painting
     * the control panel.
     *
     * @param       color is the background color in hexadecimal (six
     *              digits RGB, optionally preceded by '#').
     */
    public synchronized void applet_setPanelGColor(String color) {
        if (waitUntilReady(false)) {
            // Only an existing panel is recoloured here, and refreshControlPanel applies the
            // stored color to panels created later. A null or invalid color leaves the current
            // panel background as it was, and no repaint is forced.
            setPanelBgColor(color);
        }
    }

    /**
     * Sets whether the media is shown or hidden.
     *
     * @param       flag must be true if the media is to be shown in the applet's
     *              window.
     */
    public synchronized void applet_setShowCanvas(boolean flag) {
        // Setting the current value again does nothing, so repeated calls never add or remove the
        // component twice.
        if (flag != showCanvas) {
            showCanvas = flag;
            if (showCanvas) {
                // The canvas is attached only once the player state is above 1. In states 0 and 1
                // only the flag is stored, and togglePlayback or the state-2 event attaches the
                // canvas later.
                if (!canvasAttached && player.getState() > 1) {
                    add("Center", (Component)player);
                    canvasAttached = true;
                    validate();
                }
            } else {
                // Hiding removes the component and repaints, so the freed area shows the splash,
                // image or error.
                if (canvasAttached) {
                    remove((Component)player);
                    canvasAttached = false;
                    validate();
                    repaintNow();
                }
            }
        }
    }
  
    /**
     * Specifies the name of the JavaScript function to be called when the
     * player sends a state event (a message).
     * 
     * @param       functionName is the name of the JavaScript function.
     * 
     * @return      The result of the JavaScript bridge, or false when
     *              no bridge is available.
     */
    public synchronized boolean applet_setStateEventFunction(String functionName) {
        if (jsBridge != null) {
            return jsBridge.setStateEventFunction(functionName);
        }
        return false;
    }
  
    /**
     * Specifies the name of the JavaScript function to be called when the
     * player sends a status event (a message).
     * 
     * @param       functionName is the name of the JavaScript function.
     * 
     * @return      The result of the JavaScript bridge, or false when
     *              no bridge is available.
     */
    public synchronized boolean applet_setStatusEventFunction(String functionName) {
        if (jsBridge != null) {
            return jsBridge.setStatusEventFunction(functionName);
        }
        return false;
    }
  
    /**
     * Specifies the name of the JavaScript function to be called when the
     * player sends a timer event (a message).
     * 
     * @param       functionName is the name of the JavaScript function.
     * 
     * @return      The result of the JavaScript bridge, or false when
     *              no bridge is available.
     * 
     * @see         #applet_addTimerEvent
     * @see         #applet_resetTimerEvents
     */
    public synchronized boolean applet_setTimerEventFunction(String functionName) {
        if (jsBridge != null) {
            return jsBridge.setTimerEventFunction(functionName);
        }
        return false;
    }

    /**
     * Waits until the applet is ready to accept player commands.
     *
     * @return      <b>true</b> when the applet is ready, false when
     *              it has been stopped.
     */
    public synchronized boolean applet_waitUntilIsReady() {
        // Blocks the calling script thread until run has set ready or stop() has been called.
        return waitUntilReady(false);
    }

    /////////////////////////////////////////////////////////////////////////////
    // Interface methods.

    /**
     * Refreshes the applet view that displays the control panel.
     */
    private final void refreshControlPanel() {

        // Release the previous control panel.

        boolean needsRepaint = false;
        // The old panel is removed from the layout and detached from the player before a new one
        // is created, so the South region never holds more than one panel.
        if (controlPanel != null) {
            remove(controlPanel);
            controlPanel.detach();
            controlPanel = null;
            validate();
            needsRepaint = true;
        }

        // Create the control panel.
        if (controlPanelName != null) {
            // Get the factory that will create the panel instance.
            controlPanel = PanelFactory.create(controlPanelName, player);
            // The factory may return null for an unknown name. In that case no panel is shown, but
            // controlPanelName stays set.
            if (controlPanel != null) {

                // Panel background color.
                if (panelBgColor != null) {
                    // A color stored earlier by setPanelBgColor is applied to every rebuilt panel.
                    controlPanel.setBackground(panelBgColor);
                }

                // Display it at the bottom of the window.
                add("South", controlPanel);
                validate();
                needsRepaint = true;

                // Connect the panel to the player.
                controlPanel.attach();

                // Activate the panel if requested to do so.
                if (!autoOpen && ready) {
                    // Matches updateControlPanelState except that hasUrl isn't checked: the panel
                    // is activated only when media isn't opened automatically and run has already
                    // set ready.
                    controlPanel.setActive(true);
                }
            }
        }

        // A single repaint covers both the removal and the addition. When no panel existed and
        // none was created, no repaint is made.
        if (needsRepaint) {
            repaintNow();
        }
    }

    /**
     * Fires timer events that should be occurring immediately or
     * before the specified timestamp.
     *
     * @param       timestamp is in milliseconds. It should be
     *              expressed relatively to the beginning of the
     *              current or future stream.
     */
    private void updateTimerEvents(long timestamp) {
        // Without a bridge nothing is tracked: lastTimerTime isn't updated and the cursor never
        // advances.
        if (jsBridge != null) {
            synchronized (timerEvents) {
                // lastTimerTime is stored even when no event fires, so applet_addTimerEvent can
                // skip events already behind the current media time.
                lastTimerTime = timestamp;
                if (timerEventArray != null &&
                    nextTimerIndex < timerEventArray.length) {
                    // Example: with events at 1000, 2000 and 5000, the cursor at 0 and a timestamp
                    // of 2500, the first two fire in order and the cursor stops at 2; a later
                    // timestamp of 5000 fires the third. A seek backwards doesn't rewind the
                    // cursor; only resetTimerCursor does.
                    while (nextTimerIndex < timerEventArray.length) {
                        if (timerEventArray[nextTimerIndex].getTime() <=
                            timestamp) {
                            // The bridge call is made while the timerEvents lock is held, so a
                            // slow script callback delays adds and resets coming from other
                            // threads.
                            jsBridge.fireTimerEvent(timerEventArray[nextTimerIndex].getName());
                            nextTimerIndex++;
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }

    /** 
     * Resolves the image URL if it is relative to the document.
     */
    private synchronized void resolveImageUrl() {
        // Follows the same rules as resolveUrls, for the image address only. Text containing "://"
        // is kept; a leading slash or backslash is resolved against the code or document base; a
        // drive-letter path is kept; anything else gets the base directory prepended.
        String baseurl = getBaseUrl();
        if (imageUrl != null && imageUrl.indexOf("://") == -1) {
            if (isAbsoluteUrl(imageUrl)) {
                // Only paths starting with a slash are resolved.
                if (imageUrl.startsWith("/") || imageUrl.startsWith("\\")) {
                    // Create a new URL based on the java view.
                    try {
                        // new URL(base, spec) resolves a slash-leading path against the base's
                        // host, so "/img/a.gif" becomes an absolute address on the same host with
                        // that path. A failure leaves imageUrl unchanged.
                        imageUrl = new
                            URL((useCodeBase) ? getCodeBase() :
                            getDocumentBase(), imageUrl).toExternalForm();
                    } catch (Exception e) {
                        // Probably not supported relative URN format,
                        // abandon this transformation.
                    }
                }
            } else {
                // Plain text concatenation: with a base directory ending in "media/", "logo.png"
                // becomes that directory followed by logo.png, without normalizing ".." segments.
                imageUrl = baseurl + imageUrl;
            }
        }

    }

    /** 
     * Resolves the URLs that are relative to the document.
     */
    private synchronized void resolveUrls() {
        // hasUrl is cleared first and recomputed from urls[0] at the end, so it stays false if
        // anything in between throws.
        hasUrl = false;
        String baseurl = getBaseUrl();
        // All ten slots are processed, and null slots are skipped, so alternatives that weren't
        // given stay null.
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            // A value containing "://" is treated as complete and left unchanged.
            if (url != null && url.indexOf("://") == -1) {
                // Drive-letter paths such as C:\clip.mp4 count as absolute but aren't rewritten,
                // because only slash-leading paths enter the URL resolution below.
                if (isAbsoluteUrl(url)) {
                    // Only paths starting with a slash are resolved.
                    if (url.startsWith("/") || url.startsWith("\\")) {
                        // Create a new URL based on the java view.
                        try {
                            // If the base is null or the spec can't be parsed, the exception is
                            // swallowed and the slot keeps its original text.
                            urls[i] = new
                                URL((useCodeBase) ? getCodeBase() :
                                getDocumentBase(), url).toExternalForm();
                        } catch (Exception e) {
                            // Probably not supported relative URN format,
                            // abandon this transformation.
                        }
                    }
                } else {
                    // Bare relative names get the directory from getBaseUrl prepended as plain
                    // text.
                    urls[i] = baseurl + urls[i];
                }
            }
        }
        // hasUrl reflects only the main slot. With no url parameter, run paints the waiting view,
        // but it still tries alt1 to alt9 when autoOpen is set.
        hasUrl = urls[0] != null;
    }

    /**
     * Releases any resources.
     */
    public void destroy() {
        player.removeListener(playerListener);
        // resetState clears the URLs, flags, image and timer events, and returns appletState to 0,
        // so a later start shows the splash screens again.
        resetState();
    }

    /**
     * Depending upon the end-of-clip options that were specified in
     * the HTML, perform the requested action.
     */
    private void openEndTarget() {

        // Start the "other" applet if one was specified.
        if (endPlayApplet != null) {
            // getApplet looks up the named applet in the same page context. The cast assumes an
            // M4Applet and throws ClassCastException for any other applet type.
            M4Applet otherApplet =
                (M4Applet)getAppletContext().getApplet(endPlayApplet);
            // The other applet is started only when it reports state 1. Its player_start waits for
            // that applet to be ready and queues a toggle-playback command there.
            if (otherApplet != null &&
                otherApplet.player_getState() == 1) {
                String error = otherApplet.player_start();
                // Any non-empty result from the other applet is logged to standard output rather
                // than raised.
                if (error.length() > 0) {
                    System.out.println("M4Applet("+getName()+") failed "+
                                       "to start applet \""+endPlayApplet+
                                       "\" due to "+error);
                }
            }
        }

        // If a target URL was specified, open up a Web link now.
        if (endUrl != null) {
            // Without a target frame, showDocument replaces the current page; with one, the page
            // is shown in the named frame or window.
            if (endTarget == null) {
                getAppletContext().showDocument(endUrl);
            } else {
                getAppletContext().showDocument(endUrl, endTarget);
            }
        }
    }

    /**
     * Formats the time specified by the first argument <code>time</code> 
     * as MINUTE:SECOND:FRAME, with the assumption that the 
     * application uses a fixed frame rate of 25 frames per second.
     * 
     * @param       time is the time to format in milliseconds.
     */
    private final static String formatTime(long time) {
        // The divisions are on longs, so they truncate before Math.floor sees them; floor and
        // round only convert back to long. Example: 125360 ms gives m = 2, s = (125360 - 120000) /
        // 1000 = 5 and f = (5360 - 5000) / 40 = 9, formatted as 02:05:09.
        long m = Math.round(Math.floor(time / (1000 * 60)));
        long s = Math.round(Math.floor((time - (m * 1000 * 60)) / 1000));
        // Dividing the leftover milliseconds by 40 yields 0 to 24, the frame index at 25 frames
        // per second.
        long f = Math.round(Math.floor((time - (m * 1000 * 60) - (s * 1000)) /
                                       40));
        // The "00" pattern pads to at least two digits but doesn't cap them, so 125 minutes prints
        // as 125.
        return timeFormat.format(m) + ":" + timeFormat.format(s) +
            ":" + timeFormat.format(f);
    }

    /**
     * Returns the applet information.
     *
     * @return          The applet information.
     * 
     */
    public String getAppletInfo() {
        return "Acme Toolkit for MPEG-4 Multimedia Applet Player\n"+
            "Version 1.2.5 Build 200508312243\n"+
            "\u00a9 Copyright Acme 1998, 2005\n"+
            "Licensed Materials - Property of Acme \u00ae - All Rights Reserved.";
    }

    /**
     * Returns the base URL.
     * 
     * @return          The base URL
     */
    private final String getBaseUrl() {
        String baseurl = null;
        // useCodeBase, set by urlBase=codebase, picks the applet's code base instead of the HTML
        // document's address.
        URL base = ((useCodeBase) ? getCodeBase() : getDocumentBase());
        if (base != null) {
            baseurl = base.toExternalForm();
        }
        // A null base yields the empty string, so bare relative names are then used exactly as
        // given.
        if (baseurl == null) {
            baseurl = "";
        }
        // Everything after the last slash is dropped and the slash is kept. A base whose path ends
        // in dir/page.html becomes one ending in dir/, and a code base already ending in / is
        // unchanged.
        int j = baseurl.lastIndexOf("/");
        if (j != -1) {
            baseurl = baseurl.substring(0, j+1);
        }
        return baseurl;
    }

    /**
     * Initializes the applet from its parameters.
     */
    public synchronized void init() {

        // Cache the size of the button like image used for the
        // default applet splash.
        splashWidth = splashImage.getWidth(null);
        // If the splash image size isn't known yet, Image.getWidth and getHeight return -1, which
        // only shifts the centering in paintSplash.
        splashHeight = splashImage.getHeight(null);

        // url
        urls[0] = getParameter("url");

        // bare relative paths.
        String par = getParameter("urlBase");
        // urlBase must be read before resolveUrls and setImageUrl, since both resolve relative
        // paths through getBaseUrl, which depends on useCodeBase.
        if (par != null && par.equalsIgnoreCase("codebase")) {
            useCodeBase = true;
        }

        // altX
        for (int i = 1; i < urls.length; i++) {
            // alt1 to alt9 fill slots 1 to 9, and run tries them in order after an earlier slot
            // fails to open.
            urls[i] = getParameter("alt"+i);
        }
        resolveUrls();

        // img
        setImageUrl(getParameter("img"));

        // imgDraw
        setImageDrawMode(getParameter("imgDraw"));

        // imgBGColor
        setImageBgColor(getParameter("imgBGColor"));
        
        // panel
        setControlPanelName(getParameter("panel"));

        // panelBGColor
        setPanelBgColor(getParameter("panelBGColor"));

        // panelParmX
        for (int i = 0; i < panelParams.length; i++) {
            // panelParm0 to panelParm8 are stored as given, and a parameter that isn't set leaves
            // its slot null.
            panelParams[i] = getParameter("panelParm"+i);
        }

        // showCanvas
        par = getParameter("showCanvas");
        // Each boolean parameter is matched case-insensitively against one literal only, and any
        // other text keeps the default; for example, showCanvas=no still shows the canvas.
        if (par != null && par.equalsIgnoreCase("false")) {
            showCanvas = false;
        }

        // Automatic open
        // If not autoOpen, automatic start is done at user initiative.
        par = getParameter("autoOpen");
        if (par != null && par.equalsIgnoreCase("false")) {
            autoOpen = false;
        }

        // Automatic start
        par = getParameter("autoStart");
        if (par != null && par.equalsIgnoreCase("false")) {
            autoStart = false;
        }

        // Automatic size
        par = getParameter("autoSize");
        // autoSize, scaling and speedScaling default to false and switch on only for the text
        // "true".
        if (par != null && par.equalsIgnoreCase("true")) {
            autoSize = true;
        }

        // Scaling
        par = getParameter("scaling");
        if (par != null && par.equalsIgnoreCase("true")) {
            scaling = true;
        }

        // Speed scaling
        par = getParameter("speedScaling");
        if (par != null && par.equalsIgnoreCase("true")) {
            speedScaling = true;
        }

        // atDuration
        par = getParameter("atDuration");
        // Unrecognized atDuration text keeps the current value, which is 0 after construction.
        if (par != null) {
            if (par.equalsIgnoreCase("continue")) {
                atDuration = 0;
            } else if (par.equalsIgnoreCase("stop")) {
                atDuration = 1;
            } else if (par.equalsIgnoreCase("repeat")) {
                atDuration = 2;
            }
        }

        // rtspMode
        par = getParameter("rtspMode");
        // The accepted rtspMode names map to 0 through 4 in the order tested, case-insensitively;
        // other text keeps the current value.
        if (par != null) {
            if (par.equalsIgnoreCase("auto")) {
                rtspMode = 0;
            } else if (par.equalsIgnoreCase("udp")) {
                rtspMode = 1;
            } else if (par.equalsIgnoreCase("tcpinterleave")) {
                rtspMode = 2;
            } else if (par.equalsIgnoreCase("httptunnel")) {
                rtspMode = 3;
            } else if (par.equalsIgnoreCase("tcpinterleaveudp")) {
                rtspMode = 4;
            }
        }

        // jsCmdModeAsync
        par = getParameter("jsCmdModeAsync");
        if (par != null && par.equalsIgnoreCase("true")) {
            jsCmdModeAsync = true;
        }

        // endtoURL
        par = getParameter("endtoURL");
        try {
            if (par != null) {
                // endtoURL is resolved against the document base whatever urlBase says. A
                // malformed value is logged and endUrl stays null, so no page is opened at the end
                // of playback.
                endUrl = new URL(getDocumentBase(), par);
            }
        } catch (MalformedURLException mex) {
            System.out.println("Bad endtoURL: "+par);
        }

        // endtoTarget
        endTarget = getParameter("endtoTarget");

        // endtoPlay
        endPlayApplet = getParameter("endtoPlay");

        // timerEventX
        for (int i = 1; i < 999; i++) {
            // Parameters are read as timerEvent1, timerEvent2 and so on. The first absent index
            // ends the scan, so a gap hides every later entry, and at most 998 are read.
            par = getParameter("timerEvent"+i);
            if (par == null) {
                break;
            }

            // The parameter has the form "time;name".
            int semicolon = par.indexOf(';');
            // A semicolon that is absent or in last position rejects the entry. Example: "1500;
            // intro" splits into time 1500 and name intro after trimming, while ";intro" fails the
            // empty-time test below.
            if (semicolon != -1 && semicolon != par.length()-1) {
                String timeParm = par.substring(0, semicolon).trim();
                String eventName = par.substring(semicolon+1).trim();
                // Only the first semicolon splits, so names may contain further semicolons; a
                // non-numeric time is dropped inside applet_addTimerEvent.
                if (timeParm.length() != 0 && eventName.length() != 0) {
                    // Add the timer event. Offset will be tested and parsed.
                    applet_addTimerEvent(eventName, timeParm);
                }
            }
        }

        // Initializes the player.
        playerListener = new PlayerEventHandler();
        // The listener is registered before run opens any media, so state, time and size callbacks
        // reach PlayerEventHandler from the first open.
        player.addListener(playerListener);
        player.setAutoResize(false);
        // These are the same player calls made by player_setScaling, player_setSpeedScaling,
        // player_setEndAction and player_setRTSPMode, applied to the parameter values parsed
        // above.
        player.setScaling(scaling);
        player.setSpeedScaling(speedScaling);
        player.setPlayMode(atDuration);
        player.setRtspMode(rtspMode);

        // Creates the control panel if it was requested.
        refreshControlPanel();

        // Sets up the function names.
        if (jsBridge != null) {
            // Each of the four function parameters registers its function only when present, so
            // registrations made before init are kept for parameters that aren't given.
            String stateFunction = getParameter("jsStateEventFn");
            String controlFunction = getParameter("jsControlEventFn");
            String timerFunction = getParameter("jsTimerEventFn");
            String statusFunction = getParameter("jsStatusEventFn");
            if (stateFunction != null) {
                jsBridge.setStateEventFunction(stateFunction);
            }
            if (controlFunction != null) {
                jsBridge.setControlEventFunction(controlFunction);
            }
            if (timerFunction != null) {
                jsBridge.setTimerEventFunction(timerFunction);
            }
            if (statusFunction != null) {
                jsBridge.setStatusEventFunction(statusFunction);
            }
        }
    }

    /**
     * Initializes the applet state.
     * <br>
     * This method doesn't reset the JavaScript event function names because
     * this method can be called while they are still used.
     */
    private final void resetState() {

        // User provided URIs to open.
        for (int i = 0; i < urls.length; i++) {
            urls[i] = null;
        }
        hasUrl = false;

        // Show the media canvas.
        showCanvas = true;
        // Only the flag is cleared here; no component is removed from the layout.
        canvasAttached = false;

        // Open the media automatically.
        autoOpen = true;

        // Start the media playback automatically.
        autoStart = true;

        // No scaling.
        scaling = false;

        // Continue at the end of the media.
        atDuration = 0;

        // Do not resize player.
        autoSize = false;

        // Reset the splash steps.
        appletState = 0;

        // No end-to URI.
        endUrl = null;
        endTarget = null;

        // No end-to applet.
        endPlayApplet = null;

        // Reset the image properties.
        image = null;
        // Only the decoded image is dropped; imageUrl and the imageIsIcon and imageIsText flags
        // keep their values.
        imageDrawMode = MODE_CLIP;

        // Reset the player.
        ready = false;
        // ready and autoPlayOnce are cleared, so callers block again until a later run has opened
        // media.
        autoPlayOnce = false;

        // Reset the timer events.
        applet_resetTimerEvents();
    }

    /**
     * Figures out whether the media description looks like a relative or 
     * an absolute path or not.
     * 
     * @param   path is the path to test.
     * 
     * @return  true when the specified path starts with a slash or
     *          a drive letter.
     */
    private boolean isAbsoluteUrl(String path) {
        boolean absolute = false;

        // Examples: "/media/a.mp4" and "\share\a.mp4" return true, "C:clip" and "d:\a" return true
        // through the drive-letter test, and "a" or "clips/a.mp4" return false.
        if (path.startsWith("/") || path.startsWith("\\")) {
            absolute = true;
        } else {
            // Windows drive letter format.
            if (path.length() > 1 &&
                path.charAt(1) == ':' &&
                Character.isLetter(path.charAt(0))) {
                absolute = true;
            }
        }

        return absolute;
    }

    /**
     * Open the media.
     * 
     * @param       url is a MRL string identifying the location of the 
     *              video to open.
     */
    private synchronized void openMedia(String url) {

        // stopAndClose is called before every open attempt, as in openFirstUrl and openUrl.
        player.stopAndClose();
        try {
            // The error is cleared directly rather than through setError, so starting a new
            // attempt causes no repaint. A later URL that opens also discards the error from an
            // earlier failed slot.
            errorMessage = null;
            showStatus("Opening media "+url);
            player.open(url);

            // Display the canvas.
            if (showCanvas && !canvasAttached) {
                add("Center", (Component)player);
                canvasAttached = true;
                validate();
            }

            // Start the playback if requested.
            if (autoStart || autoPlayOnce) {
                // autoPlayOnce lets a restart requested by PlayerEventHandler.onStart start playback
                // once, even when autoStart is false.
                player.play();
            }
            
        } catch (Exception e) {
            // On failure the canvas is removed, the exception text becomes errorMessage and is
            // painted, and the same text is shown in the browser status line and on standard
            // error.
            if (canvasAttached) {
                remove((Component)player);
                canvasAttached = false;
                validate();
            }
            player.stopAndClose();

            // Something unusual happened.
            errorMessage = e.toString();
            
            // Display the error.
            repaintNow();

            // Display the Java exception.
            String msg = "Problem opening media "+e;
            showStatus(msg);
            System.err.println(msg);

            // run catches any Throwable around openMedia, so only the fact that something is
            // thrown matters; it moves the loop on to the next slot.
            throw new ArrayIndexOutOfBoundsException();     // To reach the next URL.
        } finally {
            // autoPlayOnce is cleared in finally, so the one-time request is used up by the first
            // attempt whether it succeeds or fails. If autoOpen is false, run then stops at the
            // next slot instead of trying alternatives.
            autoPlayOnce = false;
        }
    }
  
    /**
     * Redraws the content of the applet window: the splash screen,
     * the error message or the splash image when the media canvas
     * is not displayed.
     * 
     * @param       g is the graphics object.
     */
	public void paint(Graphics g) {

        // Applet window size without the control panel size.
        Rectangle r = getBounds();
        // The usable height excludes the control panel in the South region; without a panel the
        // whole window is used. size() is the older Component accessor returning the same
        // Dimension as getSize().
        int aw = r.width;
        int ah = r.height;
        if (controlPanel != null) {
            ah -= controlPanel.size().height;
        }
        
        // Applet cache.
        Color ac = Color.black;
        // Fields are copied into locals once, so a setter running on another thread can't change
        // the image, color or message partway through this paint.
        Image ai = image;
        Color aib = imageBgColor;
        String ae = errorMessage;
  
        // Splash.
        if (appletState == 0) {

            // appletState 0 and 1 are the timed splash phases set by run; once run sets 20, the
            // content branch below is used.
            paintSplash(g, aw, ah, ac);
        } else if (appletState == 1) {

            paintTextSplash(g, aw, ah, ac);
        } else {
    
            // Error overlay only if the canvas is not displayed.
            if (!canvasAttached)  {
                // When the canvas is attached it covers the center, so nothing is drawn. Otherwise
                // the priority is the error message, then the image, then the icon or text splash,
                // then a plain fill.
                if (ae != null) {

                    // Error message and media URL.
                    // Ensure it is opaque.
                    g.setColor(ac);
                    g.fillRect(0, 0, aw, ah);

                    // Display the error string.
                    Font f = new Font("Helvetica", Font.PLAIN, 9);
                    g.setFont(f);
                    FontMetrics fm = g.getFontMetrics();
                    g.setColor(Color.red);
                    // Only the text before the first colon is shown; an exception string
                    // "java.io.IOException: not found" is drawn as "java.io.IOException".
                    int colon = ae.indexOf(":");
                    if (colon != -1) {
                        ae = ae.substring(0, colon);
                    }
                    // Each line is centered horizontally, and the y values are baselines at one
                    // and two line heights from the top.
                    g.drawString(ae, (aw-fm.stringWidth(ae))/2,
                                 fm.getHeight());
                    g.setColor(Color.white);
        
                    // Display the URL if available.
                    if (urls[0] != null) {
                        // The URL is drawn at full length and is clipped when it is wider than the
                        // window.
                        g.drawString(urls[0], (aw-fm.stringWidth(urls[0]))/2,
                                     fm.getHeight()*2);
                    }
                } else {            
                    // Image.
                    if (ai != null) {

                        // Ensure it is opaque.
                        g.setColor((aib != null) ? aib : ac);
                        // The parsed image background color is used when available, otherwise
                        // black.
                        g.fillRect(0, 0, aw, ah);

                        // Render the image.
                        int imageWidth = ai.getWidth(this);
                        int imageHeight = ai.getHeight(this);
                        // A width or height of -1 or 0 means the image data isn't available yet,
                        // so nothing is drawn. Passing this as the observer makes AWT request a
                        // repaint once more data arrives.
                        if (imageWidth > 0 && imageHeight > 0) {
                            switch (imageDrawMode) {
                            // Example: window 400 by 300 and image 200 by 100. Fit uses s = min(2,
                            // 3) = 2 and draws 400 by 200 at (0, 50). Fill uses s = max(2, 3) = 3
                            // and draws 600 by 300 at (-100, 0), cropped by the window edges.
                            case MODE_FIT:
                            case MODE_FILL:

                                // Fit image inside or outside the applet window
                                // with the same aspect ratio than the original image.
                                float s = (imageDrawMode == MODE_FIT) ?
                                    Math.min((float)aw/imageWidth, (float)ah/imageHeight):
                                    Math.max((float)aw/imageWidth, (float)ah/imageHeight);
                                g.drawImage(ai,
                                            (int)((aw-imageWidth*s)/2),
                                            (int)((ah-imageHeight*s)/2),
                                            (int)(imageWidth*s),
                                            (int)(imageHeight*s), this);
                                break;
                            // Scale stretches the image to exactly aw by ah and ignores the aspect
                            // ratio.
                            case MODE_SCALE:

                                // Scaled to the applet window.
                                g.drawImage(ai, 0, 0, aw, ah, this);
                                break;
                            // Clip mode, also used for any unknown mode value, centers the image
                            // at its own size; a larger image gets negative offsets and is cropped
                            // on every side.
                            default:

                                // Draw the image in the middle of the applet window.
                                g.drawImage(ai, (aw-imageWidth)/2,
                                            (ah-imageHeight)/2, this);
                                break;
                            }
                        }
                    } else {
                        // Without a loaded image, the special values "_icon" and "_text" stored by
                        // setImageUrl select the matching splash screen.
                        if (imageIsIcon) {
                            paintSplash(g, aw, ah, ac);
                        } else if (imageIsText) {
                            paintTextSplash(g, aw, ah, ac);
                        } else {
                            // Window fill.
                            g.setColor((aib != null) ? aib : ac);
                            g.fillRect(0, 0, aw, ah);
                        }
                    }
                }
            }
        }   
    }

    /**
     * Paints the default applet splash screen.
     *
     * @param       g is the Graphic object.
     * @param       aw is the applet window width.
     * @param       ah is the applet window height without the control panel
     *              height.
     * @param       ac is color used for the applet window background.
     */
    private final void paintSplash(Graphics g, int aw, int ah, Color ac) {
  
        // Clear applet window.
        g.setColor(ac);
        g.fillRect(0, 0, aw, ah);

        // Render the button like image.
        int x = (aw-splashWidth)/2;
        // Centering uses the size cached in init: a 100 by 40 image in a 320 by 200 area is drawn
        // at (110, 80).
        int y = (ah-splashHeight)/2;
        g.drawImage(splashImage, x, y, this);
    }

    /**
     * Repaints immediately. Used to ensure a repaint occurs
     * while performing a long processing task (like opening
     * a media) or as the result of a user interaction.
     * <strong>This method is not synchronized in order to avoid
     * deadlocks with the applet threads.</strong>
     */
    private final void repaintNow() {

        // Tries to invoke the paint.
        Graphics g = getGraphics();
        // getGraphics returns null until the applet is displayable; in that case repaint() only
        // queues a later update on the AWT thread.
        if (g != null) {
            // Painting on the caller's thread gives immediate feedback. The context was created
            // for this call, so it is disposed right after.
            paint(g);
            g.dispose();
        } else {
            // No graphics context available yet; schedule a repaint.
            repaint();
        }
    }

    /**
     * Paints the text splash screen.
     *
     * @param       g is the Graphic object.
     * @param       aw is the applet window width.
     * @param       ah is the applet window height minus the control panel
     *              height.
     * @param       ac is color used for the applet window background.
     */
    private final void paintTextSplash(Graphics g, int aw, int ah, Color ac)
    {
  
        // Clear applet window.
        g.setColor(ac);
        g.fillRect(0, 0, aw, ah);

        // Set a font.
        Font f = new Font("Helvetica", Font.BOLD | Font.ITALIC, 16);
        g.setFont(f);

        // Text rendering of the product name.
        FontMetrics fm = g.getFontMetrics();
        String brand = "Acme";
        String suite = "MPEG-4 Player";
        // The first word's width plus a 4-pixel gap positions the second word, and both words
        // together are centered as one title.
        int wfixed = fm.stringWidth(brand)+4;
        int left = (aw-(wfixed+fm.stringWidth(suite)))/2;
        // Example: with ah 200 and a title ascent of 15, the title baseline is at (200 - 30) / 2 =
        // 85. Each later line adds the current font's ascent to it.
        int liney = (ah-fm.getAscent()*2)/2;
  
        g.setColor(splashTextColor);
        g.drawString(brand, left, liney);
        g.setColor(Color.white);
        g.drawString(suite, left+wfixed, liney);
        liney += fm.getAscent();
  
        // Text rendering of the credits.
        f = new Font("Helvetica", Font.PLAIN, 10);
        g.setFont(f);
        fm = g.getFontMetrics();
        String line1 = "Acme Labs";
        String line2 = "Video Team";
        String line3 = "Exampleville";
        // The credit lines are each centered on their own and still drawn in white, and each one
        // moves the baseline down by the 10-point ascent.
        g.drawString(line1, (aw-fm.stringWidth(line1))/2, liney);
        liney += fm.getAscent();
        g.drawString(line2, (aw-fm.stringWidth(line2))/2, liney);
        liney += fm.getAscent();
        g.drawString(line3, (aw-fm.stringWidth(line3))/2, liney);
        liney += fm.getAscent();

        // Version string in yellow.
        f = new Font("Helvetica", Font.PLAIN, 9);
        g.setFont(f);
        fm = g.getFontMetrics();
        // The last line uses a 9-point font in yellow, centered below the credits at the baseline
        // left by the previous step.
        g.setColor(Color.yellow);
        String v = "Version 1.2.5 Build 200508312243";
        g.drawString(v, (aw-fm.stringWidth(v))/2, liney);
    }

    /**
     * Returns whether the current stream can be paused.
     * 
     * @return true if the stream can be paused.
     */
    public boolean player_canPause() {
        // The query methods from here on call the player directly, without waiting for ready and
        // without the applet lock.
        return player.canPause();
    }

    /**
     * Returns whether the stream allows to set the playback start
     * time to points that are not the beginning.
     *
     * @return      Flag that tells whether the algorithm allows setting
     *              the current time.
     */
    public boolean player_canSeek() {
        return player.canSeek();
    }

    /**
     * Returns whether the player is able to set the volume.
     *
     * @return          boolean.
     */
    public boolean player_canSetVolume() {
        return player.canSetVolume();
    }

    /**
     * Closes the media through the command queue.
     *
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    public String player_close() {
        String error = "";
        // When the applet is stopped before it becomes ready, waitUntilReady returns false,
        // nothing is queued and "" is returned. These methods aren't synchronized, so no applet
        // lock is held while submitCommand waits for the queue thread, which needs that lock to
        // run the command methods.
        if (waitUntilReady(false)) {
            error = playerCommands.queueClose();
        }

        return error;
    }

    /**
     * Returns the actual frame rate in frames-per-second.
     * 
     * @return The actual frame rate.
     */
    public float player_getActualFPS() {
        return player.getRate();
    }

    /**
     * Returns the duration of the current stream in milliseconds.
     *
     * @return          The duration.
     */
    public long player_getDuration() {
        return player.getDuration();
    }

    /**
     * Returns a string representation of the duration formatted as
     * MINUTE:SECOND:FRAME.
     * 
     * @return a String representation of the duration, or the empty
     *         string when no media is open.
     */
    public String player_getDurationFormatted() {
        String d = "";
        // State 0 is taken as no media, giving the empty string instead of a formatted duration.
        if (player.getState() != 0) {
            d = formatTime(player.getDuration());
        }

        return d;
    }

    /**
     * Returns the current end action of the player.
     *
     * @return          The end action.
     */
    public int player_getEndAction() {
        return player.getPlayMode();
    }

    /**
     * Returns the desired frame rate.
     * 
     * @return The desired frame rate.
     */
    public float player_getFPS() {
	    return player.getDesiredRate();
    }
  
    /**
     * Returns the metrics mode of the player.
     *
     * @return          The metrics flag of the player.
     */
    public boolean player_getMetrics() {
        return player.isPixelMetric();
    }

    /**
     * Returns whether the audio playback is muted.
     * 
     * @return True when the player is muted.
     */
    public boolean player_getMute() {
	    return player.isMuted();
    }

    /**
     * Returns the preferred width in the bottom 16
     * bits of the return value and the height in top 16 bits. 
     *
     * @return          The packed size.
     */
    public int player_getPreferredSceneSize() {
        Dimension size = player.getVideoSize();
        // The width is masked to 16 bits and the height is shifted above it. Example: 320 by 240
        // packs to 240 * 65536 + 320 = 15728960. A height of 32768 or more sets the sign bit and
        // makes the int negative.
        return (size.width & 0xFFFF) | (size.height<<16);
    }

    /**
     * Returns the RTSP stream mode.
     *
     * @return          The RTSP mode.
     */
    public int player_getRTSPMode() {
        return player.getRtspMode();
    }

    /**
     * Tests if Scaling is on or off.
     *
     * @return          Boolean (true or false).
     */
    public boolean player_getScaling() {
        return player.isScaling();
    }
  
    /**
     * Returns the current size of player. The bottom 16 bits of the
     * returned integer represent the width and the top 16 bits represent
     * the height of the player.
     *
     * @return          The packed size.
     */
    public int player_getSize() {
        Dimension size = player.getSize();
        // Uses the same packing as player_getPreferredSceneSize, so the width is value & 0xFFFF
        // and the height is value >>> 16.
        return (size.width & 0xFFFF) | (size.height<<16);
    }

    /**
     * Returns the current speed.
     * 
     * @return The current speed.
     */
    public double player_getSpeed() {
        return player.getSpeed();
    }

    /**
     * Returns whether speed scaling is activated.
     * 
     * @return      The speed scaling flag.
     */
    public boolean player_getSpeedScaling() {
        return player.isSpeedScaling();
    }

    /**
     * Returns the current state of the player.
     *
     * @return          The state.
     */
    public int player_getState() {
        return player.getState();
    }
  
    /**
     * Returns a name for the current state.
     *
     * @return          The state name.
     */
    public String player_getStateName() {
        return player.getStateName();
    }
  
    /**
     * Returns the current playing time, in milliseconds.
     *
     * @return          The current time.
     */
    public long player_getTime() {
        return player.getMediaTime();
    }

    /**
     * Returns a string representation of the current time formatted as
     * MINUTE:SECOND:FRAME.
     *
     * @return The current time formatted as "MINUTE:SECOND:FRAME", or
     *         the empty string when no media is open.
     */
    public String player_getTimeFormatted() {
        String t = "";
        if (player.getState() != 0) {
            t = formatTime(player.getMediaTime());
        }
        return t;
    }

    /**
     * Returns the volume level.
     * 
     * @return          The volume.
     */
    public double player_getVolume() {
	    return player.getAudioLevel();
    }
  
    /**
     * Returns whether the duration of the stream is known.
     *
     * @return          Boolean (true or false).
     */
    public boolean player_hasDuration() {
        return player.hasDuration();
    }

    /**
     * Returns whether the preferred size is known.
     *
     * @return          Boolean (true or false).
     */
    public boolean player_hasPreferredSceneSize() {
        return player.hasVideoSize();
    }

    /**
     * Opens the first URL through the command queue.
     * 
     * @return          The empty string. In case of error, returns
     *                  an error string.
     */
    public String player_open() {
        String error = "";
        // Passing true marks the caller as about to open media, so run skips its intermediate
        // repaint while this call waits.
        if (waitUntilReady(true)) {
            error = playerCommands.queueOpenFirstUrl();
        }
        return error;
    }
    
    /**
     * Opens an URL in the player and starts the playback through
     * the command queue.
     *
     * @param           url is the location of the stream to load.
     *
     * @return          The empty string. In case of error, returns
     *                  an error string.
     */
    public String player_openplay(String url) {
        String error = "";
        if (waitUntilReady(true)) {
            // Queues command type 2, which the queue thread runs as openUrl; that replaces urls[0]
            // before opening.
            error = playerCommands.queueOpenUrl(url);
        }
        return error;
    }

    /**
     * Pauses the playback through the command queue.
     * 
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    public String player_pause() {
        String error = "";
        if (waitUntilReady(false)) {
            // Queues type 6, which the queue thread dispatches to pausePlayer.
            error = playerCommands.queuePause();
        }

        return error;
    }

    /**
     * Resumes playing the current track through the command queue.
     * 
     * @return          The empty string. In case of error, returns
     *                  an error string. 
     */
    public String player_resume() {
        String error = "";
        if (waitUntilReady(false)) {
            // Queues type 7, which the queue thread dispatches to resumePlayer.
            error = playerCommands.queueResume();
        }
        return error;
    }

    /**
     * Seeks to a new location in the stream.
     *
     * @param           time is a long value used to indicate the
     *                  new time that the playback should start at.
     *
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    public String player_seek(long time) {
        String error = "";
        if (waitUntilReady(false)) {
            // Queues type 9 with the time as the long argument; seekPlayer then ignores it in
            // state 0.
            error = playerCommands.queueSeek(time);
        }

        return error;
    }

    /**
     * Sets the action that takes place when the player reaches
     * the end of a stream.
     *
     * @param           action is the end action.
     */
    public synchronized void player_setEndAction(int action) {
        player.setPlayMode(action);
    }

    /**
     * Sets the desired frame rate to <code>rate</code> in frames-per-second.
     * 
     * @param rate is the desired frame rate specified in frames-per-second.
     */
    public synchronized void player_setFPS(float rate) {
	    player.setDesiredRate(rate);
    }

    /**
     * Mutes or unmutes the audio playback.
     * 
     * @param mute is true when the sound has to be muted.
     */
    public synchronized void player_setMute(boolean mute) {
	    player.setMuted(mute);
    }

    /**
     * Passes packet loss simulation settings to the player.
     * Errors are ignored.
     * 
     * @param sender is the first flag passed to the player.
     * @param kind is the second flag passed to the player.
     * @param absoluteTrackTime is the value passed to the player.
     */
    public synchronized void player_setPacketLoss(boolean sender, boolean kind, int absoluteTrackTime) {
        // The player is cast to PacketLossControl. A ClassCastException, or any other Exception from
        // the call, is swallowed.
        try {
            ((PacketLossControl)player).setPacketLoss(sender, kind, absoluteTrackTime);
        } catch (Exception e) {
        }
    }
  
    /**
     * Specifies how RTSP stream is transported.
     * 
     * @param request       RTSP mode to set.
     * 
     * @return              true in case of success, or false.
     */
    public synchronized boolean player_setRTSPMode(int request) {
        // The player's boolean answer is returned directly as the success flag.
        return player.setRtspMode(request);
    }

    /**
     * Sets the scaling flag of the player.
     *  
     * @param   flag is true when Scaling is wished for.
     */
    public synchronized void player_setScaling(boolean flag) {
        player.setScaling(flag);
    }

    /**
     * Sets the current size of player.
     * @param w The width of player.
     * @param h The height of player.
     */
    public synchronized void player_setSize(int w, int h) {
	    player.setSize(w, h);
    }

    /**
     * Sets the playback speed.
     * 
     * @param  speed the playback speed.
     */
    public synchronized void player_setSpeed(double speed) {
        player.setSpeed(speed);
    }

    /**
     * Sets whether speed scaling is activated.
     * 
     * @param   flag is true when the speed scaling should be activated.
     */
    public synchronized void player_setSpeedScaling(boolean flag) {
        player.setSpeedScaling(flag);
    }
  
    /**
     * Sets the URL for the stream without opening it.
     * <br>
     * By default, the URL is relative to the HTML document, unless
     * <code>urlBase=codebase</code> is set on the applet element.
     *
     * @param u         The source location.
     *
     * @return          The empty string when the operation was successful.
     *                  In case of failure, returns an error representation.
     */
    public synchronized String player_setURL(String u) {

        String error;
        // The error is cleared before waiting, so the returned string reflects only this call.
        error = setError(null);
        // Only the address is stored and resolved; nothing is opened. The control panel becomes
        // active when autoOpen is false and the new value is non-null.
        if (waitUntilReady(true)) {
            try {
                // Passing null clears the main slot, which sets hasUrl to false and deactivates
                // the panel.
                urls[0] = u;
                resolveUrls();
                updateControlPanelState();
            } catch (Exception e) {
                error = setError(e);
            }
        }

        return error;
    }

    /** 
     * Sets the volume level.
     *
     * @param volume the volume level.
     */
    public synchronized void player_setVolume(double volume) {
        player.setAudioLevel(volume);
    }

    /**
     * Starts the playback through the command queue.
     *
     * @return          The empty string. In case of error, returns
     *                  an error string.
     */
    public String player_start() {
        String error = "";
        if (waitUntilReady(false)) {
            // Queues type 4, which the queue thread runs as togglePlayback.
            error = playerCommands.queueTogglePlayback();
        }
        return error;
    }

    /**
     * Sets the media time through the command queue.
     *
     * @param   time is the time in milliseconds.
     *
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    public String player_step(long time) {

        String error = "";
        if (waitUntilReady(false)) {
            // Queues type 10 with the time as argument, run as stepPlayer.
            error = playerCommands.queueStep(time);
        }

        return error;
    }

    /**
     * Stops the playback through the command queue.
     *
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    public String player_stop() {
        String error = "";
        if (waitUntilReady(false)) {
            // Queues type 5, run as stopPlayer, which stops the player unless it is in state 0.
            error = playerCommands.queueStop();
        }

        return error;
    }

    /**
     * Starts, pauses or resumes the media stream according to its
     * current state.
     *
     * @return          The empty string. In case of failure, returns
     *                  an error representation.
     */
    public String player_triggerpause() {

        String error = "";
        if (waitUntilReady(false)) {
            // Queues type 8, run as toggleResumePause.
            error = playerCommands.queueToggleResumePause();
        }

        return error;
    }

    /**
     * Resets the timer cursor and the last media time.
     */
    private void resetTimerCursor() {
        synchronized (timerEvents) {
            // Called on state events 0 and 1 and from applet_resetTimerEvents. Rewinding to index
            // 0 with last time 0 lets every event fire again during the next playback.
            nextTimerIndex = 0;
            lastTimerTime = 0;
        }
    }

    /**
     * Shows the splash screens, then opens the media.
     */
    public void run() {
  
        // The splash phases run only on the first thread after construction or destroy.
        // appletState is set to 20 afterwards, and start() doesn't reset it, so later threads go
        // straight to opening.
        if (appletState == 0) {

            // Paint the default button like image.
            repaintNow();

            // Delay (1.5 sec) before rendering the text splash screen.
            for (int i = 0; i < 30; i++) {
                // The delay is split into 49 ms sleeps so that a stop request ends it within one
                // slice: 30 slices give about 1.47 s here and 50 give about 2.45 s below.
                if (stopRequested) {
                    break;
                }
                try {
                    Thread.sleep(49);
                } catch (InterruptedException e) {
                    // Possibly stop() is requested.
                }
            }

            // Set splash to text.
            appletState = 1;
            // Render the splash text screen.
            repaintNow();

            // Delay after rendering the text splash screen (2.4 sec).
            for (int i = 0; i < 50; i++) {
                if (stopRequested) {
                    break;
                }
                try {
                    Thread.sleep(49);
                } catch (InterruptedException e) {
                    // Possibly stop() is requested.
                }
            }
        }
        // From here on, paint draws the content view instead of a splash screen.
        appletState = 20;

        // Paint the control panel, button/text icon for the duration of
        // the opening of the media.
        if (!autoOpen || !autoStart || !hasUrl) {
            // When no automatic open-and-play will follow, the content view is painted now. A
            // caller waiting in waitUntilReady(true) suppresses this repaint because it is about
            // to open media itself.
            if (!waitingForReady) {
                repaintNow();
            }
        } 

        // Open the media.
        if (!stopRequested) {
            // Example: url fails, alt1 is null and alt2 opens. Slot 0 throws from openMedia and is
            // caught, slot 1 is skipped by continue, and slot 2 succeeds, so break ends the loop.
            for (int i = 0; i < urls.length; i++) {
                if (stopRequested) {
                    break;
                }
                // With autoOpen false and no one-time request, the loop exits at the first slot
                // without opening anything.
                if (autoOpen || autoPlayOnce) {
                    try {
                        if (urls[i] != null) {
                            openMedia(urls[i]);
                        } else {
                            continue;
                        }
                        break;
                    } catch (Throwable t) {
                        // Continue to find an URL that can be opened.
                    }
                } else {
                    break;
                }
            }
        }

        // The applet can now respond to player commands.
        if (!stopRequested) {
            // ready is set whenever no stop was requested, even if every URL failed; the failure
            // shows as errorMessage, and commands are accepted from then on.
            ready = true;
            updateControlPanelState();
        }
        // notifyWaiters runs even after a stop, so threads blocked in waitUntilReady wake up and
        // return ready's current value.
        notifyWaiters();

        // Ensure the possible error message is correctly painted.
        if (errorMessage != null) {
            // errorMessage is still set only when the last attempted slot failed, because
            // openMedia clears it at the start of each attempt.
            repaintNow();
        }
    }

    /** 
     * Sets the image URI. This method is
     * private to avoid deadlock scenarii
     * with AWT.
     * 
     * @param prop is the image URI to define or null to
     *             remove it.
     */
    private final void setImageUrl(String prop) {
        
        // Reset states.
        imageIsIcon = false;
        // Both special flags are reset before the new value is classified, so at most one of them
        // is set afterwards.
        imageIsText = false;
        imageUrl = prop;

        // Releases decoded image.
        if (image != null) {
            // flush releases the decoded data of the previous image before the reference is
            // dropped.
            image.flush();
            image = null;
        }

        // Load the new image.
        if (imageUrl != null) {
            // Matching is case-insensitive, so "_ICON" also selects the icon splash. An empty
            // string stores no image and sets no flag, so paint just fills with the background
            // color.
            if (imageUrl.equalsIgnoreCase("_icon")) {
                imageIsIcon = true;
            } else if (imageUrl.equalsIgnoreCase("_text")) {
                imageIsText = true;
            } else if (imageUrl.length() > 0) {
                // The address is resolved first. If it is still relative afterwards, new URL
                // throws MalformedURLException and no image is used.
                resolveImageUrl();
                try {
                    // getImage returns at once and loads the data asynchronously; paint sees a
                    // size of -1 until enough data has arrived.
                    image = getImage(new URL(imageUrl));
                } catch (MalformedURLException mex) {
                    // No image is used.
                }
            }
        }
    }

    /**
     * Sets or clears the current error message, logs it and repaints
     * when the previous or the new message is set.
     * <br>
     * This method is private to avoid deadlock scenarii with AWT.
     * 
     * @param e is the exception to record, or null to clear the error.
     * 
     * @return the new error message or an empty string.
     */
    private final String setError(Exception e) {
        // Example: clearing when no error was set does nothing visible, while clearing a shown
        // error or setting a new one repaints once. Only new messages are logged to standard
        // error.
        boolean hasErrorMessage = (errorMessage != null);
        errorMessage = (e != null) ? e.toString() : null;
        // Avoid doing two systematic repaints, only repaint
        // when the previous or the new content is non empty.
        if (hasErrorMessage || errorMessage != null) {
            if (errorMessage != null) {
                System.err.println(errorMessage);
            }
            repaintNow();
        }
        // Callers rely on "" meaning success and any other text being the exception's toString,
        // which is what scripts receive.
        return (errorMessage != null) ? errorMessage : "";
    }

    /**
     * Sets the background color for the splash screen.
     * <br>
     * This method is private to avoid deadlock scenarii with AWT.
     * 
     * @param prop is the color to define or null to
     *        remove it.
     */
    private final void setImageBgColor(String prop) {
        imageBgColorName = prop;
        // The name and the parsed color are kept separately: the name for the getter, the Color
        // for painting.
        imageBgColor = parseColor(prop);
    }

    /** 
     * Sets the image resizing/repositionning mode.
     * <br>
     * This method is private to avoid deadlock scenarii with AWT.
     * 
     * @param prop is the drawing mode name or null.
     */
    private final void setImageDrawMode(String prop) {
        imageDrawModeName = prop;
        // The mode is reset to clip first, so null or an unknown name such as "stretch" draws
        // clipped while imageDrawModeName keeps the given text.
        imageDrawMode = MODE_CLIP;
        if (prop != null) {
            if (prop.equalsIgnoreCase("clip")) {
                imageDrawMode = MODE_CLIP;
            } else if (prop.equalsIgnoreCase("fit")) {
                imageDrawMode = MODE_FIT;
            } else if (prop.equalsIgnoreCase("scale")) {
                imageDrawMode = MODE_SCALE;
            } else if (prop.equalsIgnoreCase("fill")) {
                imageDrawMode = MODE_FILL;
            }
        }
    }

    /** 
     * Sets the control pannel name.
     * <br>
     * This method is private to avoid deadlock scenarii with AWT.
     * 
     * @param prop is the control panel name; null leaves the
     *        current name unchanged.
     */
    private final void setControlPanelName(String prop) {
        // Known names get a fixed capitalisation, so "BASIC" becomes "Basic". "none" in any case
        // clears the name, any other text is passed to PanelFactory unchanged, and null changes
        // nothing.
        if (prop != null) {
            if (prop.equalsIgnoreCase("mini")) {
                controlPanelName = "Mini";
            } else if (prop.equalsIgnoreCase("basic")) {
                controlPanelName = "Basic";
            } else if (prop.equalsIgnoreCase("default")) {
                controlPanelName = "Default";
            } else if (prop.equalsIgnoreCase("none")) {
                controlPanelName = null;
            } else {
                controlPanelName = prop;
            }
        }
    }

    /**
     * Sets the background color for the panel.
     * <br>
     * This method is private to avoid deadlock scenarii with AWT.
     * 
     * @param prop is the color to define or null to
     *        remove it.
     */
    private final void setPanelBgColor(String prop) {
        panelBgColorName = prop;
        panelBgColor = parseColor(prop);
        // An existing panel is recoloured only when the new text parsed; otherwise its current
        // background stays.
        if (controlPanel != null) {
            if (panelBgColor != null) {
                controlPanel.setBackground(panelBgColor);
            }
        }
    }

    /**
     * Starts the JavaScript bridge, the command queue and the
     * applet thread.
     *
     * @see         #stop
     */
    public synchronized void start() {
        if (jsBridge != null) {
            // The bridge and the queue thread are started before the player thread, so commands
            // queued once ready is set have a thread to run them.
            jsBridge.start();
        }
        if (playerCommands != null) {
            playerCommands.startQueue();
        }

        // ready is cleared so callers block until this run has finished opening. playerThread is
        // reset so that startPlayerThread creates a fresh thread here.
        ready = false;
        stopRequested = false;
        playerThread = null;
        startPlayerThread();
    }

    /**
     * Starts the applet thread unless it is running or a stop
     * has been requested.
     */
    private synchronized void startPlayerThread() {
        if (!stopRequested) {
            // A live thread is never duplicated; PlayerEventHandler.onStart relies on this when it
            // asks for a restart after playback.
            if (playerThread == null || (playerThread != null && !playerThread.isAlive())) {
                playerThread = new Thread(this);
                playerThread.start();
            }
        }
    }

    /**
     * Stops the command queue, the JavaScript bridge and the applet
     * thread, then stops and closes the player.
     */
    public void stop() {
        // The flags are set under the applet lock and waiters are notified, so threads inside
        // waitUntilReady return false right away.
        synchronized (this) {
            ready = false;
            stopRequested = true;
            notifyWaiters();
        }
        if (playerCommands != null) {
            // stopQueue joins the queue thread and then discards commands still pending.
            playerCommands.stopQueue();
        }
        if (jsBridge != null) {
            jsBridge.stop();
        }

        // Stops the player thread.
        if (playerThread != null) {
            // The join runs outside the applet lock, because run calls the synchronized openMedia
            // and notifyWaiters; holding the lock here would keep that thread from finishing. Each
            // join times out after 49 ms and is repeated until the thread ends.
            while (playerThread.isAlive()) {
                try {
                    playerThread.join(49);
                } catch (InterruptedException e) {
                    // Possibly join is interrupted.
                }
            }
        }
        playerThread = null;
        ready = false;
        player.stopAndClose();
    }

    /**
     * Parses a six digits RGB color string and returns the
     * corresponding AWT Color object.
     * 
     * @param       color is a hexadecimal string of 6 digits like
     *              "07FF13", optionally preceded by '#'.
     * 
     * @return      null if the input is null or if its format is invalid.
     *              Returns a Color object if the input is valid.
     */
    private final static Color parseColor(String color)
    {
        Color c = null;
        if (color != null) {
            // Six RGB digits.
            if (color.startsWith("#") && color.length() > 1) {
                // The '#' is stripped only when something follows it, so a lone "#" fails to parse
                // and yields null. Surrounding spaces are trimmed only in the stripped case.
                color = color.substring(1).trim();
            }

            try {
                // Example: "#07FF13" parses to 0x07FF13, that is red 7, green 255 and blue 19.
                // Color(int) keeps only the low 24 bits, and text beyond the int range such as
                // "FFFFFFFF" throws NumberFormatException and gives null.
                c = new Color(Integer.parseInt(color, 16));
            } catch (NumberFormatException nfe) {
                // Not a hexadecimal color.
            }
        }

        return c;
    }

    /** 
     * Paints without clearing the background first.
     * 
     * @param       g is the Graphics object.
     */
    public void update(Graphics g) {
        // Component.update would clear the background before painting; calling paint directly
        // skips that clear, and paint fills its own area wherever it draws.
        paint(g);
    }

    /**
     * Updates the state of the control panel.
     * <br>
     * This method should be called when changing autoOpen or an URI
     * unless a race condition is acceptable.
     */
    private void updateControlPanelState() {
        // Example: autoOpen false, a resolved main URL and ready true activate the panel; if any
        // of the three doesn't hold, the panel is deactivated.
        boolean active = !autoOpen && hasUrl && ready;
        if (controlPanel != null) {
            controlPanel.setActive(active);
        }
    }

    /**
     * Waits until the applet is ready to accept a new command.
     * 
     * @param waiting is true when the caller is about to open a media;
     *        it suppresses the intermediate repaint of the applet thread.
     * 
     * @return true when the applet is ready, false when it has
     *         been stopped.
     */
    private synchronized boolean waitUntilReady(boolean waiting) {

        // run reads this flag while the caller waits, and it is cleared on exit whether or not
        // ready was reached.
        waitingForReady = waiting;

        // Wait until noticed that everything is initialized.
        while (!ready && !stopRequested) {
            try {
                // wait releases the applet monitor, letting run and other synchronized methods
                // proceed. The 499 ms timeout rechecks both flags even if a notify is missed.
                wait(499);
            } catch(InterruptedException ie) {
            }
        }  

        waitingForReady = false;
        
        // Returns false only when stopRequested ended the wait before ready was set.
        return ready;
    }

    /**
     * Notifies all threads that have asked the applet
     * to wait to be ready.
     */
    private synchronized void notifyWaiters() {
        // notifyAll must be called while holding the applet monitor, which the synchronized
        // modifier provides; it wakes every thread waiting in waitUntilReady.
        notifyAll();
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Nested classes.
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * FIFO queue that executes commands received from the HTML.
     */
    private final class PlayerCommandQueue implements Runnable
    {
        /** Applet which owns this processor. */
        private final M4Applet applet;

        /** Counter of player commands processor. */
        private long commandCounter;

        /** Processing thread. */
        private Thread thread;

        /** Stops the command queue thread */
        private volatile boolean stopped;

        /** Queue of command instances. */
        private final Vector pending;

        /**
         * Generates a player command representation.
         */
        private final class PlayerCommand
        {
            /** Queue that owns the command. */
            private final PlayerCommandQueue queue;

            /** Command type. */
            private final int type;

            /**
             * Execution mode taken from the applet's jsCmdModeAsync flag:
             * when true the caller doesn't wait for the result.
             */
            private final boolean async;

            /** Command correlator. */
            private long id;

            /** String argument to the command. */
            private String stringArg;

            /** Long argument to the command. */
            private long longArg;

            /** Execution status. */
            private boolean done;

            /** Execution result. */
            private String result;

            /** 
             * Builds the representation of a simple player command.
             * 
             * @param type is the command type.
             * @param async is the applet's jsCmdModeAsync flag.
             * @param id is a numeric command ID that will be parrotted
             *        back to JavaScript.
             */
            public PlayerCommand(int type, boolean async, long id) {
                this.queue = PlayerCommandQueue.this;
                this.type = type;
                this.id = id;
                // The id comes from nextCommandId, so ids start at 1 and rise by one per command.
                // The result starts as "PENDING : id", which submitCommand returns when the caller
                // doesn't wait.
                this.async = async;
                // Result until the command has been executed.
                this.result = "PENDING : "+id;
            }

            /**
             * Builds the representation of a command with a long type
             * parameter.
             * 
             * @param type is the command type.
             * @param async is the applet's jsCmdModeAsync flag.
             * @param id is a numeric command ID that will be parrotted
             *        back to JavaScript.
             * @param longArg is the media time of the command.
             */
            public PlayerCommand(int type, boolean async, long id, long longArg) {
                this(type, async, id);
                this.longArg = longArg;
            }

            /**
             * Builds the representation of a command with a String type
             * parameter.
             * 
             * @param type is the command type.
             * @param async is the applet's jsCmdModeAsync flag.
             * @param id is a numeric command ID that will be parrotted
             *        back to JavaScript.
             * @param stringArg is the URL or file name.
             */
            public PlayerCommand(int type, boolean async, long id, String stringArg) {
                this(type, async, id);
                this.stringArg = stringArg;
            }

            /**
             * Returns the type of the current player command. 
             * 
             * @return  command type.
             */
            public int getType() {
                return type;
            }

            /**
             * Returns the result of the command execution or
             * "PENDING : id" while it has not been executed.
             * 
             * @return  The String representation of the
             *          execution result.
             */
            public synchronized String getResult() {
                return result;
            }

            /**
             * Returns the execution mode flag.
             * 
             * @return  boolean.
             */
            public boolean isAsync() {
                return async;
            }

            /**
             * Returns the command identifier.
             * 
             * @return  The numeric command ID.
             */
            public long getId() {
                return id;
            }

            /**
             * Returns the String argument of the command (if there
             * is one).
             * 
             * @return  The URL associated with the player
             *          command or null instead.
             */
            public String getStringArg() {
                return stringArg;
            }

            /**
             * Returns the long argument of the command (if there
             * is one).
             * 
             * @return  The media position associated with
             *          the player command or 0 instead.
             */
            public long getLongArg() {
                return longArg;
            }

            /**
             * Returns true when this command has been executed.
             * 
             * @return      boolean.
             */
            public synchronized boolean isDone() {
                return done;
            }

            /**
             * Generates the execution result to send to JavaScript.
             * 
             * @param       error is the error description, or the
             *              empty string when there is none.
             */
            public synchronized void complete(String error) {
                // With jsCmdModeAsync false, the raw error text is stored ("" on success) and
                // returned to the waiting caller. With it true, the text is wrapped as "OK : 5" or
                // "ERROR : 5 : message", which completeCommand sends to the bridge.
                if (!async) {
                    result = error;
                } else {
                    if (error.length() == 0) {
                        result = "OK : "+getId();
                    } else {
                        result = "ERROR : "+getId()+" : "+error;
                    }
                }
                // done is set last under the command's own lock, so once isDone returns true the
                // final result is visible.
                done = true;
            }
        }
        
        /**
         * Builds the object that handles the player commands sent by JavaScript.
         */
        public PlayerCommandQueue() {
            applet = M4Applet.this;
            pending = new Vector();
        }

        // Command issuer.

        /**
         * Requests that the close of the player is executed.
         * 
         * @return  The empty string. In case of failure, returns
         *          an error representation.
         */
        public synchronized String queueClose() {
            // Command types: 1 opens the first URL, 2 a given URL, 3 closes, 4 toggles playback, 5
            // stops, 6 runs pausePlayer, 7 resumePlayer, 8 toggles resume or pause, 9 seeks and 10
            // steps; run dispatches on these numbers.
            return queueCommand(3);
        }

        /**
         * Requests that the first URL is opened.
         * 
         * @return  The empty string. In case of failure, returns
         *          an error representation.
         */
        public synchronized String queueOpenFirstUrl() {
            return queueCommand(1);
        }

        /**
         * Requests that the specified media is opened.
         * 
         * @param uri is a String representation of the URL, file or
         *        device name (depending on the underlying platform).
         * 
         * @return  The empty string. In case of failure, returns
         *          an error representation.
         */
        public synchronized String queueOpenUrl(String uri) {
            // The URL travels as the string argument and is read back with getStringArg when the
            // command runs.
            return submitCommand(new
                PlayerCommand(2, applet.jsCmdModeAsync, nextCommandId(), uri));
        }

        /**
         * Requests that {@link M4Applet#pausePlayer} is executed.
         * 
         * @return  The empty string. In case of failure, returns
         *          an error representation.
         */
        public synchronized String queuePause() {
            return queueCommand(6);
        }

        /**
         * Requests that {@link M4Applet#resumePlayer} is executed.
         * 
         * @return  The empty string. In case of failure, returns
         *          an error representation.
         */
        public synchronized String queueResume() {
            return queueCommand(7);
        }

        /**
         * Requests that the player playback position is changed.
         * 
         * @param pos is the media position of interest, in milliseconds
         *        from the beginning.
         * 
         * @return  The empty string. In case of failure, returns
         *          an error representation.
         */
        public synchronized String queueSeek(long pos) {
            return submitCommand(new
                PlayerCommand(9, applet.jsCmdModeAsync, nextCommandId(), pos));
        }

        /**
         * Requests that the command specified by the <code>type</code> parameter be
         * executed.
         * 
         * @param type is the type of the command. The command can't have an
         *        extra parameter.
         * 
         * @return  The empty string. In case of failure, returns
         *          an error representation.
         */
        private synchronized String queueCommand(int type) {
            // The mode is captured from applet.jsCmdModeAsync when the command is built, so a
            // later mode change doesn't affect it.
            return submitCommand(new PlayerCommand(type, applet.jsCmdModeAsync, nextCommandId()));
        }
        
        /**
         * Requests that {@link M4Applet#togglePlayback} is executed.
         * 
         * @return  The empty string. In case of failure, returns
         *          an error representation.
         */
        public synchronized String queueTogglePlayback() {
            return queueCommand(4);
        }

        /**
         * Requests that the media time of the player is set.
         * 
         * @param pos is the media position of interest, in milliseconds
         *        from the beginning.
         * 
         * @return  The empty string. In case of failure, returns
         *          an error representation.
         */
        public synchronized String queueStep(long pos) {
            return submitCommand(new PlayerCommand(10, applet.jsCmdModeAsync, nextCommandId(), pos));
        }

        /**
         * Requests that the playback is stopped.
         * 
         * @return  The empty string. In case of failure, returns
         *          an error representation.
         */
        public synchronized String queueStop() {
            return queueCommand(5);
        }

        /**
         * Requests that {@link M4Applet#toggleResumePause} is executed.
         * 
         * @return  The empty string. In case of failure, returns
         *          an error representation.
         */
        public synchronized String queueToggleResumePause() {
            return queueCommand(8);
        }

        // Command executor.

        /**
         * Returns the identifier that will identify the next command to the
         * JavaScript layer.
         * 
         * @return  The next command identifier.
         */
        private synchronized long nextCommandId() {
            // Pre-increment makes the first id 1. Every caller holds the queue lock, so ids are
            // unique within this queue.
            return ++commandCounter;
        }

        /**
         * Waits for and removes the next command of the queue.
         * 
         * @return  Next PlayerCommand instance or null when the queue
         *          has been stopped.
         */
        public synchronized PlayerCommand takeNextCommand() {
            PlayerCommand command = null;
            
            // Polls with 99 ms waits so a stop is noticed even without a notify; submitCommand's
            // notifyAll wakes it at once for new commands.
            while (pending.size() == 0 && !stopped) {
                try {
                    wait(99);
                } catch (InterruptedException ex) {
                }
            }

            // After a stop, commands still pending stay in the vector for the final drain in run.
            if (!stopped) {
                command = (PlayerCommand)pending.firstElement();
                pending.removeElementAt(0);
            }

            return command;
        }

        /**
         * Submits a new command to the pending queue.
         * 
         * @param pc is the player command to submit to the
         *        applet.
         * 
         * @return  The result of the command, or the pending result
         *          when the command runs in asynchronous mode.
         */
        public synchronized String submitCommand(PlayerCommand pc) {

            // notifyAll wakes the queue thread in takeNextCommand; both sides wait on this queue
            // object.
            pending.addElement(pc);
            notifyAll();

            // Wait for the result unless the command runs in
            // asynchronous mode.
            if (!pc.isAsync()) {
                // The caller waits only when jsCmdModeAsync was false; otherwise "PENDING : id"
                // returns immediately. Each 99 ms wait releases the queue lock, so the worker can
                // take the command and later enter completeCommand.
                while (!pc.isDone()) {
                    try {
                        wait(99);
                    } catch(InterruptedException ee) {
                    }
                }
            }

            return pc.getResult();
        }

        /**
         * Stores the command status after its execution.
         * 
         * @param       command is the command that has just been executed.
         * @param       error is the error message or the empty string.
         */
        public synchronized void completeCommand(PlayerCommand command, String error) {
            // complete stores the result, then notifyAll wakes callers waiting in submitCommand on
            // this queue.
            command.complete(error);
            notifyAll();

            // Report the result of asynchronous commands back to JavaScript.
            if (command.isAsync() &&
                applet.jsBridge != null) {
                // Only commands built with jsCmdModeAsync true forward their wrapped result to the
                // bridge, since their callers received the pending text earlier.
                applet.jsBridge.fireStatusEvent(command.getResult());
            }
        }
        
        /**
         * Executes the commands in the queue.
         */
        public void run() {
            // Commands run one at a time on this single thread, in the order they were submitted.
            while (!stopped) {

                // Run all the commands in the list.
                PlayerCommand pc = takeNextCommand();
                if (pc != null) {
                    String error = null;
                    try {
                        // Each command method returns "" on success or the error text; an
                        // exception escaping one of them is replaced by its message.
                        switch (pc.getType()) {
                            case 3:
                                error = closePlayer();
                                break;
                            case 1:
                                error = openFirstUrl();
                                break;
                            case 2:
                                error = openUrl(pc.getStringArg());
                                break;
                            case 7:
                                error = resumePlayer();
                                break;
                            case 6:
                                error = pausePlayer();
                                break;
                            case 9:
                                error = seekPlayer(pc.getLongArg());
                                break;
                            case 10:
                                error = stepPlayer(pc.getLongArg());
                                break;
                            case 5:
                                error = stopPlayer();
                                break;
                            case 4:
                                error = togglePlayback();
                                break;
                            case 8:
                                error = toggleResumePause();
                                break;
                        }
                    } catch (Exception ex) {
                        error = (ex.getMessage() != null) ? ex.getMessage() : ex.toString();
                    }

                    // Publish the result of the command.
                    completeCommand(pc, error);
                }
            }

            // Command execution has been cancelled, report this to
            // all the pending commands.
            while (pending.size() > 0) {
                // After the loop ends, leftover commands are removed in order and completed with
                // the error "cancelled".
                PlayerCommand pc = (PlayerCommand)pending.firstElement();
                pending.removeElementAt(0);
                completeCommand(pc, "cancelled");
            }
        }

        /**
         * Starts the processing thread.
         */
        public synchronized void startQueue() {
            // A thread is created only when none exists; stopQueue sets it back to null, so
            // start() after stop() can create a new one.
            if (thread == null) {
                stopped = false;
                thread = new Thread(this);
                thread.start();
            }
        }

        /**
         * Stops the thread and discards any pending command.
         */
        public void stopQueue() {

            // Not synchronized, so the queue lock stays free while joining; the worker's
            // takeNextCommand needs that lock to notice stopped and return.
            stopped = true;

            // Stops the processing thread.
            if (thread != null) {
                while (thread.isAlive()) {
                    try {
                        thread.join(49);
                    } catch (InterruptedException e) {
                        // Possibly join is interrupted.
                    }
                }
            }
            thread = null;

            // Ensure no command stays around.
            synchronized (this) {
                // Commands added while the worker was shutting down are discarded here without
                // being completed.
                pending.removeAllElements();
            }
        }
    }

    /**
     * Handles the player events and forwards them to JavaScript.
     */
    private final class PlayerEventHandler extends EmptyListener
    {
        /** Applet implementing the handling interface. */
        private final M4Applet applet;

        /**
         * Saves the last state handled by the player.
         */
        private int lastState;

        /**
         * Constructs the event handler.
         */
        public PlayerEventHandler() {
            applet = M4Applet.this;
            // lastState holds the previous state value, so onStateChanged can detect transitions and
            // onTimeChanged can ignore times outside playback.
            lastState = 0;
        }

        public void onStateChanged(int value) {

            // In state 2, when the canvas is wanted but not attached, a short-lived thread calls
            // showCanvasIfReady, so this callback never blocks on the applet lock.
            if (value == 2) {
                // Show the canvas from another thread.
                if (applet.showCanvas && !applet.canvasAttached) {
                    new Thread() {
                        private final PlayerEventHandler handler;
                        {
                            handler = PlayerEventHandler.this;
                        }
                        public void run() {
                            handler.applet.showCanvasIfReady();
                        }
                    }.start();
                }
            }

            // Example: state 3 or 2 followed by 1 runs the end actions once, while 1 after 0 or
            // after another 1 doesn't.
            if (value == 1 &&
                (lastState == 3 ||
                 lastState == 2)) {

                // Playback ended: perform the end actions.
                applet.openEndTarget();
            }

            // Keeps track of the last state.
            lastState = value;

            // States 1 and 0 rewind the timer cursor, so events fire again during the next
            // playback.
            if (value == 1 ||
                value == 0) {

                // Reset the timer cursor.
                applet.resetTimerCursor();
            }

            // Report the new state to JavaScript.
            if (jsBridge != null) {
                // On every state change the bridge receives player.getStateName(), the same value
                // player_getStateName returns.
                jsBridge.fireStateEvent(player.getStateName());
            }
        }

        public void onMuteChanged(boolean value) {

            // Propagate the new mute state.
            if (applet.jsBridge != null) {
                // This and the later callbacks forward a value to the bridge as a command string
                // made of a keyword, a space and the value, such as "MUTE true".
                jsBridge.fireControlEvent("MUTE "+value);
            }
        }

        public void onStart() {
            // The volatile thread reference is read once into t, so the null test and the liveness
            // test see the same thread.
            Thread t = applet.playerThread;
            // Restarts only when no stop was requested and the player thread has ended.
            // autoPlayOnce makes that run open and start media even when autoOpen and autoStart
            // are false, and startPlayerThread runs on its own thread so this callback doesn't
            // wait for the applet lock.
            if (!stopRequested && (t == null || (t != null && !t.isAlive()))) {
                autoPlayOnce = true;
                new Thread() {
                    private final PlayerEventHandler handler;
                    {
                        handler = PlayerEventHandler.this;
                    }
                    public void run() {
                        handler.applet.startPlayerThread();
                    }
                }
                .start();
            }
        }

        public void onTimeChanged(long time) {

            // Fire the timer events.
            if (lastState != 1 &&
                lastState != 0) {
                // Times that arrive while the last state is 0 or 1 are ignored, so no timer event
                // fires before playback or after a stop.
                applet.updateTimerEvents(time);
            }
        }

        public void onVideoSizeChanged(int width, int height) {

            // Update the size if autoSize is activated.
            if (applet.autoSize && width > 0 && height > 0) {

                // Resize the player and the applet window.
                applet.player.setSize(width, height);
                // Example: a 320 by 240 scene with a 30-pixel panel resizes the player to 320 by
                // 240 and the applet to 320 by 270.
                if (applet.controlPanel != null) {
                    height += applet.controlPanel.getSize().height;
                }
                applet.resize(width, height);
                applet.validate();
            }

            // Report the new size back to JavaScript.
            if (applet.jsBridge != null) {
                // The size is reported even when autoSize is off or the values are zero or
                // negative. With autoSize on, height already includes the panel, so the example
                // above reports PREFERSIZE 320 270.
                jsBridge.fireControlEvent("PREFERSIZE "+width+" "+height);
            }
        }

        public void onScalingChanged(boolean value) {
            if (applet.jsBridge != null) {
                jsBridge.fireControlEvent("SCALING "+value);
            }
        }

        public void onClockRateChanged(double value) {
            if (applet.jsBridge != null) {
                jsBridge.fireControlEvent("SPEED "+value);
            }
        }

        public void onLocationChanged(String value) {
            if (applet.jsBridge != null) {
                jsBridge.fireControlEvent("URL "+value);
            }
        }

        public void onPixelMetricChanged(boolean value) {
            if (applet.jsBridge != null) {
                // The boolean is sent as the word pixel for true and meter for false.
                jsBridge.fireControlEvent("METRICS "+(value ? "pixel" : "meter"));
            }
        }

        public void onAudioLevelChanged(double value) {
            if (applet.jsBridge != null) {
                jsBridge.fireControlEvent("VOLUME "+value);
            }
        }
    }

    /**
     * Defines a timer event firing point in the timeline of the
     * stream.
     */
    private final static class TimerEvent implements SortItem {

        /** Name of the event. */
        private final String name;

        /** Trigger time in milliseconds since the beginning of the stream. */
        private final long timeMillis;

        /**
         * Builds a new Timer Event instance.
         */
        public TimerEvent(String name, long timeMillis) { 
            this.name = name;
            this.timeMillis = timeMillis;
        }

        /**
         * Returns the name of the timer event.
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * Returns the trigger time.
         * @return the time
         */
        public long getTime() {
            return timeMillis;
        }

        /**
         * Compares two items.
         * 
         * @param item is the item to compare to the current instance.
         * 
         * @return  <b>true</b> when this item represents a time event
         *          that is smaller than the item described by the <code>item</code>
         *          argument.
         */
        public boolean isBefore(SortItem item) {
            // The comparison is strict, so two equal times are each not earlier than the other.
            // The cast throws ClassCastException for any SortItem that isn't a TimerEvent.
            return timeMillis < ((TimerEvent)item).timeMillis;
        }
    }
}
