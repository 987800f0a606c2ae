/*
 * Tests opening media through SourceFactory from a file URL, a plain path and a loopback HTTP
 * server, then checks the tracks each stream exposes, how its channels deliver data and seek, and
 * the error messages for bad input. Each test opens a stream with open and lists its tracks with
 * tracks, which reads the single OD access unit found through the generated IOD. It then reads
 * channels to their end with drain once start has been called. The HTTP server and applet a test
 * creates are kept in fields so that tearDown can stop and close them even when an assertion
 * fails.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The MP4 media service: opening URLs, reading track channels, failures; through SourceFactory, MediaStreamWrapper and the applet. */
public class MediaSourceTest {
    /**
     * Set only by serve, so it stays null in tests that never serve, and tearDown checks for that.
     */
    private HttpServer server;
    private final AppletHost host = new AppletHost();
    /**
     * Set only by the applet case in unplayableAndMissingMediaFail and closed through host in
     * tearDown.
     */
    private M4Applet applet;

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once rather than waiting for open exchanges to finish.
        if (server != null) server.stop(0);
        if (applet != null) host.close(applet);
    }

    /** Serves target/test-media on loopback; returns the base URL. */
    private String serve() throws IOException {
        // Port 0 lets the system pick a free port, and the returned base URL reads that port back
        // through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The request path minus its leading slash is resolved under TestMedia.DIR, so
            // "/x.mp4" serves DIR/x.mp4.
            File f = new File(TestMedia.DIR, ex.getRequestURI().getPath().substring(1));
            byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            // For a missing file the length -1 tells HttpServer that no body follows, and writing
            // the empty array adds nothing, so a missing name gets a bare 404.
            ex.sendResponseHeaders(f.isFile() ? 200 : 404, f.isFile() ? body.length : -1);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static MediaStreamWrapper open(String url) throws IOException {
        return new SourceFactory(new DefaultPlayerConfig()).createStream(url, 0);
    }

    /** The ES descriptors the player gets for the tracks: from the OD access unit of the generated IOD. */
    private static List<EsDescriptor> tracks(MediaStreamWrapper w) throws Exception {
        byte[] iod = w.getIod();
        InitialObjectDescriptor pb = new InitialObjectDescriptor(iod, iod.length);
        // Channels are enabled after the IOD is read and before any channel is opened, in the same
        // order that start in MediaDecodingTest uses.
        w.setChannelsEnabled(true);
        // Field 1 of the IOD is the OD stream's descriptor, and the next line checks it by its
        // stream type of 1.
        EsDescriptor odEs = pb.getField(1);
        assertEquals(1, odEs.getDecoderConfig().getStreamType());
        ConnectionSource od = w.openChannel(odEs, pb.getId(), null);
        // The OD channel carries exactly one access unit, because the second next() must return
        // null, so every track comes from that unit.
        Chunk au = od.next();
        assertNull(od.next());
        DescriptorCommandUnit cmds = new DescriptorCommandUnit();
        // The bytes are parsed as descriptor commands bounded by the chunk's length, not by the
        // array's length.
        cmds.readWithSize(new BitBuffer(au.data), au.length);
        List<EsDescriptor> out = new ArrayList<>();
        for (int i = 0; i < cmds.count(); i++) {
            ObjectDescriptorUpdate update = (ObjectDescriptorUpdate) cmds.get(i);
            // Field 0 of each object descriptor in an update is its ES descriptor, and count()
            // bounds the loop rather than the array's length.
            for (int k = 0; k < update.count(); k++) out.add(update.getDescriptors()[k].getField(0));
        }
        return out;
    }

    /** "streamType/objectType" of each track, in order. */
    private static String kinds(List<EsDescriptor> es) {
        // For example, a file with the video and the AAC track gives "4/32 5/64", and trim drops
        // the trailing space.
        StringBuilder b = new StringBuilder();
        for (EsDescriptor f : es)
            b.append(f.getDecoderConfig().getStreamType()).append('/').append(f.getDecoderConfig().getObjectTypeId()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void opensFileHttpAndResolvedNames() throws Exception {
        String http = serve();
        String[][] cases = {
            { TestMedia.videoAac().toURI().toURL().toExternalForm(), "4/32 5/64" },
            { http + TestMedia.videoAac().getName(), "4/32 5/64" },
            { http + TestMedia.mp3().getName(), "5/107" },
            { TestMedia.jpeg().toURI().toString(), "4/108" },
            { TestMedia.png().getPath(), "4/109" },
        };
        // Each case pairs a different kind of locator with the track kinds expected from it.
        for (String[] c : cases) {
            MediaStreamWrapper w = open(c[0]);
            assertEquals(c[0], c[1], kinds(tracks(w)));
            // Only the still-image cases ("4/108", "4/109") start with "4/10" and expect 1000 ms;
            // the video and audio files expect 2000 ms, each within 60 ms.
            long expected = c[1].startsWith("4/10") ? 1000 : 2000;
            assertEquals(c[0], expected, w.getDuration(), 60);
            assertTrue(w.hasDuration() && w.canPause() && w.canSeek());
            w.close();
        }
    }

    /** Takes every unit of a channel to its end: their times. */
    private static List<Long> drain(ConnectionSource cs) throws IOException {
        List<Long> times = new ArrayList<>();
        // The loop reads until next() returns null, and every chunk's length must equal its array
        // length.
        for (Chunk c; (c = cs.next()) != null; ) {
            assertEquals(c.length, c.data.length);
            times.add(c.timestamp);
        }
        // Once a channel is drained, available() reports -1, unlike the 0 it reports before start.
        assertEquals(-1, cs.available());
        return times;
    }

    private static int packets(File f, String stream) throws Exception {
        // The ffprobe command-line tool must be on the PATH; stream is a selector such as "a" for
        // the audio stream.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", stream, "-count_packets",
                "-show_entries", "stream=nb_read_packets", "-of", "csv=p=0", f.getPath()).start();
        // The whole output is read before waitFor, and output that is not a number makes parseInt
        // throw, which fails the test.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Integer.parseInt(out);
    }

    @Test
    public void channelsDeliverEverySampleInOrderAndSeek() throws Exception {
        File file = TestMedia.videoAac();
        MediaStreamWrapper w = open(file.getPath());
        List<EsDescriptor> es = tracks(w);
        ClockManager cm = new ClockManager(new MediaClock());
        ConnectionSource[] cs = new ConnectionSource[2];
        for (int i = 0; i < 2; i++) {
            EsDescriptor f = es.get(i);
            // Each track's clock is registered with the manager before its channel is opened under
            // OD id 1.
            cm.updateClock(f.getChannelId(), 1, w.isChannelActive(f), f.hasClock(), f.getClockId());
            cs[i] = w.openChannel(f, 1, cm);
        }
        assertEquals(0, cs[0].available());   // nothing flows before start
        w.start();

        List<Long> video = drain(cs[0]), audio = drain(cs[1]);
        List<Long> expected = new ArrayList<>();
        // Video is expected to deliver one unit every 100 ms from 0 up to 1900, which is 20
        // timestamps.
        for (long t = 0; t < 2000; t += 100) expected.add(t);
        assertEquals(expected, video);
        // Audio is checked against ffprobe's packet count rather than against fixed times, with
        // strictly rising timestamps and the last one at or past 1950 ms.
        assertEquals(packets(file, "a"), audio.size());
        for (int i = 1; i < audio.size(); i++) assertTrue(audio.get(i) > audio.get(i - 1));
        assertTrue(audio.get(audio.size() - 1) >= 1950);

        // a seek restarts each channel at the sync sample at or before the time
        w.seekTo(1500);
        // Seeking to 1500 puts video back at 1200, the latest key frame at or before 1500.
        assertEquals(1200L, (long) drain(cs[0]).get(0));   // key frames at 0 and 1200 ms
        long first = drain(cs[1]).get(0);
        // Audio must restart in the range (1470, 1500].
        assertTrue("audio from " + first, first <= 1500 && first > 1500 - 30);

        // stop rewinds; on replay the media channels are opened after start (by the OD decoder) and fed at once
        cs[0].close();
        cs[1].close();
        // The channels are closed before stop, and setChannelsEnabled(true) is called again before
        // start, as on the first open.
        w.stop();
        w.setChannelsEnabled(true);
        w.start();
        ConnectionSource again = w.openChannel(es.get(0), 1, cm);
        // A channel opened only after start must still deliver from 0, so the same 20 timestamps
        // are expected.
        assertEquals(expected, drain(again));
        again.close();
        // On a closed channel next() throws IOException rather than returning null.
        try {
            again.next();
            fail("read after close");
        } catch (IOException expectedFailure) {
        }
        w.close();
    }

    @Test
    public void unplayableAndMissingMediaFail() throws Exception {
        // no track the player can decode
        try {
            // getIod is called too, and either open or getIod must throw an IOException with
            // exactly this message.
            open(TestMedia.h264().getPath()).getIod();
            fail("H.264-only file opened");
        } catch (IOException e) {
            assertEquals("Playback of this content type is not supported", e.getMessage());
        }
        // not an MP4 file at all
        File text = new File(TestMedia.DIR, "not_mp4.mp4");
        // The text file gets an .mp4 name, so open has to reject it by its content.
        Files.write(text.toPath(), "plain text".getBytes());
        try {
            open(text.getPath());
            fail("text file opened");
        } catch (IOException e) {
            assertEquals("Not an MP4 file", e.getMessage());
        }

        // through the applet: the exception text is what it shows
        String http = serve();
        PrintStream saved = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // System.err is redirected to a buffer so that the applet's logged errors can be searched,
        // and the finally block puts it back even if the open throws.
        System.setErr(new PrintStream(err, true));
        try {
            // The url points to a name that serve answers with 404 and alt1 to the unplayable
            // file, so both failures must appear in the log.
            applet = host.open(new String[] { "url=" + http + "missing.mp4", "alt1=" + TestMedia.h264().getPath(), "autoStart=false" });
            // The applet must still report itself ready after both sources fail.
            assertTrue(applet.applet_waitUntilIsReady());
        } finally {
            System.setErr(saved);
        }
        String log = err.toString();
        // The log shows each exception's toString, so the class name comes before the message, and
        // the 404 reply appears as a FileNotFoundException naming the URL.
        assertTrue(log, log.contains("Problem opening media java.io.FileNotFoundException: " + http + "missing.mp4"));
        assertTrue(log, log.contains("Problem opening media java.io.IOException: Playback of this content type is not supported"));
    }
}
