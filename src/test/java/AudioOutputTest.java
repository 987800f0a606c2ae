import static org.junit.Assert.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.junit.Test;

/** Sound through VideoPlayer, the audio output, Java Sound and the sound-card stand-in (its WAV file). */
public class AudioOutputTest {

    /** The WAV the stand-in wrote: rate, channels and the samples of the first channel. */
    static class Wav {
        int rate, channels;
        short[] left;
        Wav(File f) throws Exception {
            ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            channels = b.getShort(22);
            rate = b.getInt(24);
            left = new short[(b.limit() - 44) / 2 / channels];
            for (int i = 0; i < left.length; i++) left[i] = b.getShort(44 + 2 * i * channels);
        }
        double seconds() { return left.length / (double) rate; }
        double peak(double from, double to) {
            int max = 0;
            for (int i = (int) (from * rate); i < Math.min(left.length, (int) (to * rate)); i++) max = Math.max(max, Math.abs(left[i]));
            return max;
        }
        /** Frequency from the upward zero crossings between two times. */
        double frequency(double from, double to) {
            int n = 0;
            for (int i = (int) (from * rate) + 1; i < (int) (to * rate); i++) if (left[i - 1] < 0 && left[i] >= 0) n++;
            return n / (to - from);
        }
    }

    static File wav;

    /** Opens the file in the player as M4Applet creates it, with the stand-in writing to a new WAV. */
    static VideoPlayer open(File media) throws Exception {
        wav = File.createTempFile("played", ".wav");
        System.setProperty("soundcard.wav", wav.getPath());
        VideoPlayer p = (VideoPlayer) PlayerFactory.createPlayer();
        p.open(media.toURI().toString());
        p.setPlayMode(1);
        return p;
    }

    /** Waits for the end of the media (state 1), then closes the player. */
    static Wav finish(VideoPlayer p, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (p.getState() != 1 && System.currentTimeMillis() < end) Thread.sleep(50);
        assertEquals("stopped at the end", 1, p.getState());
        p.close();
        Thread.sleep(300);
        return new Wav(wav);
    }

    /** Plays the file to its end and checks the tone the sound card received. */
    static void assertTone(File media, int channels, double hz) throws Exception {
        VideoPlayer p = open(media);
        p.play();
        Wav w = finish(p, 8000);
        assertEquals(44100, w.rate);
        assertEquals(channels, w.channels);
        assertEquals(2.0, w.seconds(), 0.3);
        assertEquals(hz, w.frequency(0.3, 1.7), hz / 50);
    }

    @Test
    public void aacAndMp3TonesArePlayed() throws Exception {
        assertTone(TestMedia.aac(), 2, 440);
        assertTone(TestMedia.mp3(), 1, 1000);
    }

    @Test
    public void muteAndVolumeScaleTheSound() throws Exception {
        VideoPlayer p = open(TestMedia.aac());
        p.setAudioLevel(0.5);
        assertEquals(0.5, p.getAudioLevel(), 1e-6);
        p.setMuted(true);
        p.play();
        Thread.sleep(1400);
        p.setMuted(false);
        Wav w = finish(p, 8000);
        p.setAudioLevel(1.0);
        assertTrue(p.canSetVolume());
        assertEquals(0, w.peak(0.2, 0.6), 0);           // muted: silence
        double half = w.peak(1.6, 1.9);                   // unmuted at half volume
        assertTrue("sound again after unmute", half > 1000);
        VideoPlayer full = open(TestMedia.aac());
        full.play();
        Wav loud = finish(full, 8000);
        assertEquals(0.5, half / loud.peak(1.6, 1.9), 0.1);
    }

    @Test
    public void pauseHoldsSoundAndTime() throws Exception {
        VideoPlayer p = open(TestMedia.aac());
        p.play();
        Thread.sleep(800);
        p.pause();
        Thread.sleep(300);
        long held = p.getMediaTime();
        Thread.sleep(1000);
        assertEquals("media time holds in pause", held, p.getMediaTime(), 60);
        long t0 = System.currentTimeMillis();
        p.resume();
        while (p.getMediaTime() <= held + 200 && System.currentTimeMillis() - t0 < 2000) Thread.sleep(20);
        assertTrue("media time follows the sound again", p.getMediaTime() > held + 200);
        Wav w = finish(p, 8000);
        assertTrue("the rest played after resume", System.currentTimeMillis() - t0 > 900);
        assertEquals("no sound lost or added by the pause", 2.0, w.seconds(), 0.3);
    }
}
