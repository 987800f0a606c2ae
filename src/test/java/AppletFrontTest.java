/*
 * Drives M4Applet instances opened through AppletHost and checks them from outside: the state
 * numbers and values the player_ methods return, the page calls and status lines printed to
 * System.out, the AWT children the applet adds, and pixels painted into images. Each test opens
 * applets with name=value parameter strings. setUp copies System.out into a buffer so that
 * printed() can poll it for expected lines. tearDown closes every applet still recorded, restores
 * System.out and resets the player-wide mute and level. Most waits poll through until with an 8
 * second limit instead of sleeping for a fixed time.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The applet's jobs, each through M4Applet as the browser stand-in (AppletHost) creates it. */
public class AppletFrontTest {
    private final AppletHost host = new AppletHost();
    /**
     * Every applet opened through open is recorded so tearDown can close it even when a test fails
     * midway; a test that closes an applet itself removes it from this list first.
     */
    private final List<M4Applet> opened = new ArrayList<>();
    /**
     * Receives a copy of everything printed while a test runs and is never cleared, so checks also
     * see output from earlier applets in the same test.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream saved;
    private String clip;

    @Before
    public void setUp() throws Exception {
        // The clip is addressed by a path relative to the working directory, built from the file
        // name TestMedia reports.
        clip = "target/test-media/" + TestMedia.videoAac().getName();
        saved = System.out;
        // Each byte goes both to the capture buffer and to the saved stream, so output stays on
        // the console while tests search it; the PrintStream flushes automatically.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public void write(int b) { out.write(b); saved.write(b); }
            public void write(byte[] b, int o, int n) { out.write(b, o, n); saved.write(b, o, n); }
        }, true));
    }

    @After
    public void tearDown() {
        for (M4Applet a : opened) host.close(a);
        System.setOut(saved);
        AudioOutput.setMuted(false);   // the player-wide sound controls the tests change
        AudioOutput.setLevel(1.0F);
    }

    private M4Applet open(String... params) throws Exception {
        M4Applet a = host.open(params);
        opened.add(a);
        return a;
    }

    /**
     * Opens the applet, then blocks until it reports ready, and fails the test if
     * applet_waitUntilIsReady returns false.
     */
    private M4Applet ready(String... params) throws Exception {
        M4Applet a = open(params);
        assertTrue(a.applet_waitUntilIsReady());
        return a;
    }

    /**
     * Polls every 20 ms and fails after about 8 seconds; the deadline is checked only after a
     * failed check, so a condition that holds on the last poll still passes.
     */
    private static void until(String what, BooleanSupplier c) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; !c.getAsBoolean(); Thread.sleep(20))
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
    }

    private String printed() {
        return out.toString();
    }

    /**
     * Waits until the text appears anywhere in the captured output; because the buffer is never
     * cleared, a matching line printed earlier in the test satisfies it at once.
     */
    private void printed(String text) throws Exception {
        until(text, () -> printed().contains(text));
    }

    private static void state(M4Applet a, int s) throws Exception {
        until("state " + s, () -> a.player_getState() == s);
    }

    private static Panel panel(M4Applet a) {
        // Returns the first child that is a ControlPanel, or null when the applet shows no panel,
        // as after applet_setControlPanel("none").
        for (Component c : a.getComponents()) if (c instanceof ControlPanel) return (Panel)c;
        return null;
    }

    /**
     * Sends ACTION_PERFORMED straight to the button at that index after asserting it is enabled,
     * so a disabled button fails the test instead of silently doing nothing.
     */
    private static void click(Panel p, int index) {
        Button b = (Button)p.getComponent(index);
        assertTrue(b.isEnabled());
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    @Test
    public void splashThenOpenAndAutoStart() throws Exception {
        // No autoStart parameter is given, so the clip starts playing on its own once the applet
        // is ready; one second in, it is still not ready because the splash is still showing.
        M4Applet a = open("url=" + clip, "jsStateEventFn=onState");
        assertFalse(a.applet_isReady());
        Thread.sleep(1000);
        assertFalse("the splash lasts about 4 s", a.applet_isReady());
        assertTrue(a.applet_waitUntilIsReady());
        assertTrue(printed().contains("[status] Opening media file:"));
        // State 2 is the one the state function reports as "Playing".
        state(a, 2);
        printed("[page] window.onState(\"Playing\")");
        // Once playback shows, the video canvas is the applet's only child.
        until("canvas", () -> a.getComponentCount() == 1);
    }

    @Test
    public void scriptCommandsSyncAndAsync() throws Exception {
        // With autoStart=false the opened clip waits in state 1, which player_getStateName reports
        // as "Stopped".
        M4Applet a = ready("url=" + clip, "autoStart=false", "jsStatusEventFn=onStatus");
        assertEquals(1, a.player_getState());
        // In the default synchronous mode each command returns an empty string, the state has
        // already changed when it returns, and the status function is never called.
        assertEquals("", a.player_start());
        assertEquals(2, a.player_getState());
        assertEquals("", a.player_pause());
        assertEquals(3, a.player_getState());
        assertEquals("", a.player_resume());
        assertEquals(2, a.player_getState());
        assertEquals("", a.player_stop());
        assertEquals(1, a.player_getState());
        assertFalse(printed().contains("onStatus"));
        assertFalse(a.applet_setJsCmdModeAsync(true));
        // In asynchronous mode a command returns "PENDING : n" at once and reports later through
        // the status function with the same n, prefixed OK or ERROR.
        String r = a.player_start();
        assertTrue(r, r.matches("PENDING : \\d+"));
        // substring(10) skips the ten characters of "PENDING : " to get the request number, so
        // "PENDING : 7" gives "7", which the status call must echo.
        printed("[page] window.onStatus(\"OK : " + r.substring(10) + "\")");
        state(a, 2);
        r = a.player_openplay("target/test-media/missing.mp4");
        // Opening a missing file still returns a pending number, and the status call carries it
        // after ERROR, followed by a message after a further separator.
        printed("[page] window.onStatus(\"ERROR : " + r.substring(10) + " : ");
    }

    @Test
    public void queriesAndSettings() throws Exception {
        // atDuration=repeat reads back as end action 2, and scaling=true reads back as scaling on.
        M4Applet a = ready("url=" + clip, "autoStart=false", "atDuration=repeat", "scaling=true");
        assertEquals("Stopped", a.player_getStateName());
        assertEquals(2, a.player_getEndAction());
        assertTrue(a.player_getScaling());
        a.player_setEndAction(1);
        assertEquals(1, a.player_getEndAction());
        a.player_setScaling(false);
        assertFalse(a.player_getScaling());
        a.player_setMute(true);
        assertTrue(a.player_getMute());
        a.player_setSpeed(2.0);
        assertEquals(2.0, a.player_getSpeed(), 0);
        a.player_setFPS(5f);
        assertEquals(5f, a.player_getFPS(), 0);
        a.player_start();
        assertEquals("Playing", a.player_getStateName());
        // Duration is only checked once playback has begun; the clip must last 2000 ms, give or
        // take 100.
        until("duration", () -> a.player_hasDuration() && Math.abs(a.player_getDuration() - 2000) <= 100);
        until("scene size", () -> a.player_hasPreferredSceneSize());
        // The preferred size packs the width into the low 16 bits and the height into the bits
        // above them: 320 | 240 << 16 = 15728960.
        assertEquals(320 | (240 << 16), a.player_getPreferredSceneSize());
        assertEquals(0, a.player_getRTSPMode());
    }

    @Test
    public void setUrlWithoutOpening() throws Exception {
        // With autoOpen=false and no url the player stays in state 0, and the Basic panel's first
        // button is disabled.
        M4Applet a = ready("autoOpen=false", "panel=Basic");
        assertEquals(0, a.player_getState());
        assertFalse(panel(a).getComponent(0).isEnabled());
        // player_setURL only records the clip: the state stays at 0, but the panel's first button
        // becomes enabled, and clicking it opens and plays the clip.
        assertEquals("", a.player_setURL(clip));
        assertEquals(0, a.player_getState());
        assertTrue("the panel becomes active", panel(a).getComponent(0).isEnabled());
        click(panel(a), 0);
        state(a, 2);
    }

    @Test
    public void timerEventsReachTimerFunction() throws Exception {
        // Timer events are given as milliseconds;name and are registered out of order, with one
        // more added at run time; they must fire in time order 100, 500, 900.
        M4Applet a = open("url=" + clip, "jsTimerEventFn=onTimer", "timerEvent1=900;late", "timerEvent2=100;early");
        assertTrue(a.applet_waitUntilIsReady());
        a.applet_addTimerEvent("middle", "500");
        // Once the last event is printed, the two earlier ones are already in the buffer, so their
        // positions can be compared.
        printed("[page] window.onTimer(\"late\")");
        String p = printed();
        assertTrue(p.indexOf("onTimer(\"early\")") < p.indexOf("onTimer(\"middle\")"));
        assertTrue(p.indexOf("onTimer(\"middle\")") < p.indexOf("onTimer(\"late\")"));
    }

    @Test
    public void playerEventsReachStateControlAndEventObject() throws Exception {
        M4Applet a = ready("url=" + clip, "autoStart=false", "jsStateEventFn=onState", "jsControlEventFn=onControl");
        printed("[page] window.onState(\"Stopped\")");
        a.player_setMute(true);
        printed("[page] window.onControl(\"MUTE true\")");
        // Once an event object named events is set, later calls go to window.events.<function>
        // instead of window.<function>.
        assertTrue(a.applet_setEventObjectByName("events"));
        a.player_setSpeed(1.5);
        printed("[page] window.events.onControl(\"SPEED 1.5\")");
        a.player_start();
        printed("[page] window.events.onState(\"Playing\")");
        // Renaming the control function affects only control events; the event object stays, so
        // the call becomes window.events.other.
        assertTrue(a.applet_setControlEventFunction("other"));
        a.player_setVolume(0.25);
        printed("[page] window.events.other(\"VOLUME 0.25\")");
    }

    @Test
    public void panelsAndColourWithWorkingButtons() throws Exception {
        // panel=Default produces a BasicPanel, and panelBGColor with a leading # sets its
        // background.
        M4Applet a = ready("url=" + clip, "autoStart=false", "panel=Default", "panelBGColor=#FF0000");
        Panel p = panel(a);
        assertTrue(p instanceof BasicPanel);
        assertEquals(Color.red, p.getBackground());
        click(p, 0); // Play
        state(a, 2);
        click(p, 1); // Pause
        state(a, 3);
        click(p, 1); // resume
        state(a, 2);
        click(p, 2); // Stop
        state(a, 1);
        // The Mini panel has fewer buttons and keeps the red background; its first button both
        // starts and pauses playback, as the later pair of clicks shows.
        a.applet_setControlPanel("Mini");
        p = panel(a);
        assertEquals(MiniPanel.class, p.getClass());
        assertTrue(p.getComponentCount() < 5);
        assertEquals(Color.red, p.getBackground());
        // applet_setPanelGColor takes hex digits without '#' and recolours the panel already
        // showing.
        a.applet_setPanelGColor("0000ff");
        assertEquals(Color.blue, p.getBackground());
        click(p, 0);
        state(a, 2);
        click(p, 0);
        state(a, 3);
        a.applet_setControlPanel("Basic");
        assertEquals(BasicPanel.class, panel(a).getClass());
        // With "none" the panel is removed, and applet_getControlPanel reports the same name back.
        a.applet_setControlPanel("none");
        assertNull(panel(a));
        assertEquals("none", a.applet_getControlPanel());
    }

    @Test
    public void progressBarClearsItsLastColumnWhenTheValueDrops() {
        // The bar is 10x4 and checked on row 1: at value 100 column 8 is red; after setValue(0)
        // column 8 is back to white while column 9 still reads red.
        ProgressBar bar = new ProgressBar(0xFF0000, 10, 4);
        bar.setBackground(Color.white);
        BufferedImage img = new BufferedImage(10, 4, BufferedImage.TYPE_INT_RGB);
        bar.setMaximum(100);
        bar.setValue(100);
        bar.paint(img.getGraphics());
        assertEquals(0xFF0000, img.getRGB(8, 1) & 0xFFFFFF);
        bar.setValue(0);
        bar.paint(img.getGraphics());
        assertEquals(0xFFFFFF, img.getRGB(8, 1) & 0xFFFFFF);
        assertEquals(0xFF0000, img.getRGB(9, 1) & 0xFFFFFF);
    }

    /**
     * Paints the whole applet into a new RGB image and masks off alpha, so results compare against
     * plain 0xRRGGBB values.
     */
    private static int pixel(M4Applet a, int x, int y) {
        BufferedImage img = new BufferedImage(a.getWidth(), a.getHeight(), BufferedImage.TYPE_INT_RGB);
        a.paint(img.getGraphics());
        return img.getRGB(x, y) & 0xFFFFFF;
    }

    @Test
    public void splashImageDrawModesAndErrorText() throws Exception {
        // 100x20: the 20 left columns blue, the rest red; drawn in a 200x100 window on green
        BufferedImage s = new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++)
            for (int y = 0; y < 20; y++) s.setRGB(x, y, x < 20 ? 0x0000FF : 0xFF0000);
        new File("target/test-media").mkdirs();
        ImageIO.write(s, "png", new File("target/test-media/splash.png"));
        M4Applet a = ready("img=target/test-media/splash.png", "imgBGColor=00FF00", "width=200", "height=100");
        // In the default clip mode the image keeps its 100x20 size, so (100,50) falls on its red
        // part while (10,50) lies outside it on the green background.
        until("image", () -> pixel(a, 100, 50) == 0xFF0000);
        assertEquals("clip", 0x00FF00, pixel(a, 10, 50));
        // fit keeps the image's 5:1 shape, so at full width it is only 40 high: (10,50) lands in
        // the blue columns while (10,10) lies above the image on green.
        a.applet_setImageDraw("fit");
        assertEquals(0x0000FF, pixel(a, 10, 50));
        assertEquals(0x00FF00, pixel(a, 10, 10));
        // scale stretches the image over the whole window, so (10,10) is inside it and blue.
        a.applet_setImageDraw("scale");
        assertEquals(0x0000FF, pixel(a, 10, 10));
        // fill enlarges the image until both sides are covered, by 5 here to 500x100, and crops
        // the sides, so the blue left columns are cut off and (10,10) is red.
        a.applet_setImageDraw("fill");
        assertEquals(0xFF0000, pixel(a, 10, 10));
        // The new background colour shows in clip mode at (10,50), outside the image.
        a.applet_setImageBGColor("0000FF");
        a.applet_setImageDraw("clip");
        assertEquals(0x0000FF, pixel(a, 10, 50));

        // A missing media file still leads to ready, prints a status line, and draws error text
        // within the top 14 rows.
        M4Applet b = ready("url=target/test-media/missing.mp4", "width=200", "height=100");
        assertTrue(printed().contains("[status] Problem opening media"));
        BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        b.paint(img.getGraphics());
        boolean red = false;
        // The comparison keeps the alpha byte; getRGB on a TYPE_INT_RGB image always returns it as
        // 0xFF, so this matches pure red.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 14; y++) red |= img.getRGB(x, y) == 0xFFFF0000;
        assertTrue("error text in red", red);
    }

    @Test
    public void showCanvas() throws Exception {
        // With showCanvas=false the applet has no children while playing; applet_setShowCanvas
        // adds or removes the canvas before it returns.
        M4Applet a = ready("url=" + clip, "showCanvas=false", "atDuration=repeat");
        state(a, 2);
        assertEquals(0, a.getComponentCount());
        a.applet_setShowCanvas(true);
        assertEquals(1, a.getComponentCount());
        assertTrue(a.applet_getShowCanvas());
        a.applet_setShowCanvas(false);
        assertEquals(0, a.getComponentCount());
    }

    @Test
    public void autoSize() throws Exception {
        // autoSize reports PREFERSIZE 320 240 to the control function and resizes the applet from
        // 100x50 to the clip's 320x240.
        M4Applet a = ready("url=" + clip, "autoSize=true", "width=100", "height=50", "jsControlEventFn=onControl");
        printed("[page] window.onControl(\"PREFERSIZE 320 240\")");
        until("resize", () -> a.getWidth() == 320 && a.getHeight() == 240);
    }

    @Test
    public void endOfClipActions() throws Exception {
        // Applet one plays at once; at its end it stops, prints its endtoURL with the target, and
        // starts the applet named two, which waits in state 1 until then because of
        // autoStart=false.
        M4Applet one = open("name=one", "url=" + clip, "atDuration=stop", "endtoURL=next.html", "endtoTarget=_top", "endtoPlay=two");
        M4Applet two = open("name=two", "url=" + clip, "autoStart=false", "atDuration=repeat", "endtoURL=again.html");
        assertTrue(two.applet_waitUntilIsReady());
        assertEquals(1, two.player_getState());
        printed("next.html target=_top");
        state(two, 2);
        assertEquals(1, one.player_getState());
        // Applet two repeats at its end and prints its endtoURL each time; finding a second
        // occurrence shows that one repeat has happened and playback has restarted.
        printed("again.html\n");
        until("repeat", () -> printed().indexOf("again.html\n") != printed().lastIndexOf("again.html\n"));
        state(two, 2);
    }

    @Test
    public void stopAndDestroy() throws Exception {
        M4Applet a = ready("url=" + clip, "jsStateEventFn=onState");
        state(a, 2);
        // The applet is removed from opened first, so tearDown does not close it a second time.
        opened.remove(a);
        host.close(a);
        // After closing, the player is in state 0 and the applet is not ready; player_start still
        // returns an empty string but leaves the state at 0.
        assertEquals(0, a.player_getState());
        assertFalse(a.applet_isReady());
        assertEquals("", a.player_start());
        assertEquals(0, a.player_getState());
    }
}
