import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sample media for the tests, made once per run with Debian's ffmpeg into target/test-media. */
public class TestMedia {
    static final File DIR = new File("target/test-media");

    /** Makes (once) the file NAME with the ffmpeg arguments given, and returns it. */
    public static synchronized File make(String name, String... ffmpegArgs) throws Exception {
        File out = new File(DIR, name);
        if (out.length() > 0) return out;
        DIR.mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(Arrays.asList(ffmpegArgs));
        cmd.add(out.getPath());
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("ffmpeg failed for " + name);
        return out;
    }

    // AAC is made without perceptual noise substitution: the jcodec AAC decoder gives silence for such frames.

    /** 2 s of a 320x240 colour-bar pattern, MPEG-4 video at 10 fps in 6 slices (video packets) as 6 encoder threads write them, with a 440 Hz AAC tone, 44.1 kHz stereo. */
    public static File videoAac() throws Exception {
        return make("video_aac.mp4", "-f", "lavfi", "-i", "smptebars=size=320x240:rate=10:duration=2",
                "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:duration=2",
                "-ac", "2", "-c:v", "mpeg4", "-threads:v", "6", "-c:a", "aac", "-aac_pns", "0", "-shortest");
    }

    /** videoAac() plus a third track: a 160x120 still as a one-frame JPEG (mjpeg) track. */
    public static File videoAacJpeg() throws Exception {
        return make("video_aac_jpeg.mp4", "-f", "lavfi", "-i", "smptebars=size=320x240:rate=10:duration=2",
                "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:duration=2",
                "-f", "lavfi", "-i", "smptebars=size=160x120:rate=1:duration=1",
                "-map", "0:v", "-map", "1:a", "-map", "2:v", "-c:v:0", "mpeg4", "-c:v:1", "mjpeg", "-frames:v:1", "1",
                "-ac", "2", "-c:a", "aac", "-aac_pns", "0");
    }

    /** 2 s of a 440 Hz tone as AAC, 44.1 kHz stereo, alone in an MP4. */
    public static File aac() throws Exception {
        return make("tone_aac.mp4", "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:duration=2",
                "-ac", "2", "-c:a", "aac", "-aac_pns", "0");
    }

    /** 2 s of a 1 kHz tone as MP3, 44.1 kHz mono, in an MP4. */
    public static File mp3() throws Exception {
        return make("tone_mp3.mp4", "-f", "lavfi", "-i", "sine=frequency=1000:sample_rate=44100:duration=2",
                "-ac", "1", "-c:a", "libmp3lame");
    }

    /** 2 s of ffmpeg's 320x240 test pattern with a running counter (every frame differs), MPEG-4 video at 10 fps, no audio. */
    public static File videoCounter() throws Exception {
        return make("video_counter.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10:duration=2", "-c:v", "mpeg4");
    }

    /** A 160x120 still as a one-frame JPEG (mjpeg) track in an MP4. */
    public static File jpeg() throws Exception {
        return make("still_jpeg.mp4", "-f", "lavfi", "-i", "smptebars=size=160x120:rate=1:duration=1",
                "-frames:v", "1", "-c:v", "mjpeg");
    }

    /** 1 s of 64x64 H.264 video alone in an MP4 (no track the player can decode). */
    public static File h264() throws Exception {
        return make("video_h264.mp4", "-f", "lavfi", "-i", "smptebars=size=64x64:rate=10:duration=1",
                "-c:v", "libx264");
    }

    /** A 160x120 still as a one-frame PNG track in an MP4. */
    public static File png() throws Exception {
        return make("still_png.mp4", "-f", "lavfi", "-i", "smptebars=size=160x120:rate=1:duration=1",
                "-frames:v", "1", "-c:v", "png");
    }
}
