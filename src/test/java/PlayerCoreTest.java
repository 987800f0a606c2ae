/*
 * Drives a player made by PlayerFactory on the test file with video and AAC, checking its state
 * names and transitions, the rules for when each control is allowed, the end-of-media play modes,
 * and speed and volume. Each test gets a fresh player and Events listener from openPlayer and ends
 * with stopAndClose in closePlayer. Events records every state code in order, so the tests compare
 * the state history as a string. Checks that depend on time poll through waitFor every 20 ms until
 * a condition holds or the deadline fails the test.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The player core through the player M4Applet creates (PlayerFactory.createPlayer()), on an MP4 with video and AAC. */
public class PlayerCoreTest {
  /**
   * The player's threads write these fields and the test thread reads them, so the counters and
   * values are volatile and the state list is a Vector, which synchronizes its methods.
   */
  static class Events extends EmptyListener {
    final Vector states = new Vector();
    volatile int times;
    volatile int durations;
    volatile double speed;
    /**
     * A level of -1 means no level event has arrived yet.
     */
    volatile double level = -1;

    public void onStateChanged(int state) {
      states.addElement(Integer.valueOf(state));
    }

    public void onTimeChanged(long time) {
      times++;
    }

    public void onDurationChanged(long duration) {
      durations++;
    }

    public void onClockRateChanged(double speed) {
      this.speed = speed;
    }

    public void onAudioLevelChanged(double level) {
      this.level = level;
    }
  }

  interface Condition {
    boolean holds();
  }

  private MediaControl player;
  private Events events;
  private String url;

  @Before
  public void openPlayer() throws Exception {
    url = TestMedia.videoAac().getAbsolutePath();
    player = PlayerFactory.createPlayer();
    events = new Events();
    player.addListener(events);
    player.open(url);
  }

  @After
  public void closePlayer() {
    player.stopAndClose();
    // AudioOutput's level is static, so it is reset after every test to keep a failed volume test
    // from leaving 0.25 for the tests that follow.
    AudioOutput.setLevel(1.0F);   // the player-wide volume the volume test changes
  }

  private static void waitFor(String what, long ms, Condition c) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    // The condition is checked before the deadline, so a condition that already holds passes even
    // when no time is left.
    while (!c.holds()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out waiting for " + what);
      }
      Thread.sleep(20);
    }
  }

  private String states() {
    return events.states.toString();
  }

  @Test
  public void playPauseResumeSeekResetClose() throws Exception {
    assertEquals("Stopped", player.getStateName());
    player.play();
    assertEquals("Playing", player.getStateName());
    waitFor("media time to advance", 5000, () -> player.getMediaTime() > 200);

    player.pause();
    assertEquals("Paused", player.getStateName());
    long held = player.getMediaTime();
    Thread.sleep(300);
    // While paused, media time must stay exactly the same over 300 ms.
    assertEquals(held, player.getMediaTime());

    player.resume();
    assertEquals("Playing", player.getStateName());
    waitFor("media time to advance after resume", 3000, () -> player.getMediaTime() > held + 100);

    player.seek(1500);
    long seeked = player.getMediaTime();
    // A seek may land up to 200 ms after its target, giving the range [1500, 1700).
    assertTrue("time after seek " + seeked, seeked >= 1500 && seeked < 1700);
    player.setMediaTime(800);
    long stepped = player.getMediaTime();
    assertTrue("time after step " + stepped, stepped >= 800 && stepped < 1000);

    player.stop();
    assertEquals("Stopped", player.getStateName());
    player.close();
    assertEquals("Closed", player.getStateName());
    // The codes match the names asserted above (1 Stopped, 2 Playing, 3 Paused, 0 Closed), and the
    // first entry is the Stopped state from open, so the history reads open, play, pause, resume,
    // stop, close.
    assertEquals("[1, 2, 3, 2, 1, 0]", states());
    assertTrue("time events", events.times > 0);
    assertTrue("duration events", events.durations > 0);

    // a removed listener hears nothing more
    player.removeListener(events);
    // If the removed listener still heard events, this reopen would add a 1 to the history.
    player.open(url);
    assertEquals("[1, 2, 3, 2, 1, 0]", states());
  }

  @Test
  public void stateRulesOfTheControls() throws Exception {
    try {
      player.pause();
      fail("pause while stopped");
    } catch (IllegalStateException expected) {
    }
    player.play();
    // Calling resume while already playing adds no event, so the history is only open and play.
    player.resume(); // already playing: nothing happens
    assertEquals("[1, 2]", states());
    try {
      // These tests use play modes 0 to 2, and 3 is rejected with IllegalArgumentException.
      player.setPlayMode(3);
      fail("end action 3");
    } catch (IllegalArgumentException expected) {
    }
    player.close();
    try {
      player.seek(0);
      fail("seek while closed");
    } catch (IllegalStateException expected) {
    }
    try {
      player.open("/no/such/file.mp4");
      fail("open of a missing file");
    } catch (IOException expected) {
    }
    // A failed open leaves the player in the Closed state.
    assertEquals("Closed", player.getStateName());
  }

  @Test
  public void endOfMediaStopsRepeatsOrContinues() throws Exception {
    final long duration = player.getDuration();
    assertTrue("duration " + duration, duration > 1500);

    // In mode 1 the player stops by itself at the end, adding state 1 after 2 and leaving media
    // time at or past the duration.
    player.setPlayMode(1);
    assertEquals(1, player.getPlayMode());
    player.play();
    waitFor("stop at the end", 8000, () -> player.getState() == 1);
    assertEquals("[1, 2, 1]", states());
    assertTrue(player.getMediaTime() >= duration);

    player.setPlayMode(2);
    // In mode 2 playing from Stopped adds a 2, then at the end the player stops and restarts,
    // adding 1 and 2 for six entries in all.
    player.play();
    waitFor("play again at the end", 8000, () -> events.states.size() >= 6);
    assertEquals("[1, 2, 1, 2, 1, 2]", states());
    Thread.sleep(200);
    int loops = 0;
    // Every thread's stack is searched for VideoPlayer.run, and exactly one such frame must be
    // found after the restart.
    for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
      for (StackTraceElement frame : stack) {
        if (frame.getClassName().equals("VideoPlayer") && frame.getMethodName().equals("run")) {
          loops++;
        }
      }
    }
    assertEquals("end-of-media threads", 1, loops);

    // stopping the end-of-media thread while it waits for the player's lock
    Thread stopper = new Thread(() -> {
      synchronized (player) {
        try {
          Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        player.setPlayMode(0);
      }
    });
    // As a daemon, a hung stopper thread cannot keep the JVM running.
    stopper.setDaemon(true);
    stopper.start();
    stopper.join(3000);
    if (stopper.isAlive()) {
      // The hung player is replaced so that closePlayer does not block on its lock.
      player = PlayerFactory.createPlayer(); // the hung one can't be closed
      fail("setPlayMode(0) hangs");
    }
    player.stop();
    player.play();
    // In mode 0 the player keeps playing past the end, and media time must exceed the duration by
    // 400 ms while the state is still Playing.
    waitFor("time past the end", 8000, () -> player.getMediaTime() > duration + 400);
    assertEquals("Playing", player.getStateName());
  }

  @Test
  public void speedAndVolumeReachClockAndAudio() throws Exception {
    player.play();
    waitFor("media time to advance", 5000, () -> player.getMediaTime() > 100);

    player.setSpeed(2.0);
    assertEquals(2.0, player.getSpeed(), 0);
    // The event is checked right after setSpeed, so it must have arrived by the time the call
    // returns.
    assertEquals(2.0, events.speed, 0);
    long t0 = player.getMediaTime();
    long w0 = System.currentTimeMillis();
    Thread.sleep(400);
    // This is media ms per wall-clock ms; for example 800 ms of media over 400 ms gives 2.0, and
    // ±0.3 is allowed.
    double rate = (player.getMediaTime() - t0) / (double)(System.currentTimeMillis() - w0);
    assertEquals("media time per ms at speed 2", 2.0, rate, 0.3);

    player.setAudioLevel(0.25);
    assertEquals(0.25, player.getAudioLevel(), 1e-6);
    // The level set on the player must reach the static AudioOutput and the listener by the time
    // setAudioLevel returns.
    assertEquals(0.25, AudioOutput.getLevel(), 1e-6);
    assertEquals(0.25, events.level, 0);
  }
}
