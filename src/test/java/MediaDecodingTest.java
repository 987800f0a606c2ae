import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;

/**
 * The decoders on ObjectDescriptorDecoder's path: the file's systems streams run as VideoPlayer.play
 * starts them, the OD stream's descriptor makes the decoder set (VideoDecoders, AudioDecoders)
 * and the track's channel feeds it. PlaybackSession gives video OD 1, audio OD 2, stills OD 3.
 */
public class MediaDecodingTest {
    /** the 75% colour bars of the test pattern, left to right */
    static final int[] BARS = { 0xbfbfbf, 0xbfbf00, 0x00bfbf, 0x00bf00, 0xbf00bf, 0xbf0000, 0x0000bf };

    MediaStreamWrapper stream;
    SystemsDecoderSet systems;

    /** Starts the file's systems streams as VideoPlayer.play does; returns the media objects by OD id. */
    MediaObjectTable start(File media) throws Exception {
        stream = new SourceFactory(new DefaultPlayerConfig()).createStream(media.getPath(), 0);
        byte[] iod = stream.getIod();
        MediaClock base = new MediaClock();
        base.reset();
        ClockManager clocks = new ClockManager(base);
        clocks.setTolerance(stream.getTimeout() + 250L);
        SceneObject scene = new SceneObject(new Scene(), clocks, null);
        stream.setChannelsEnabled(true);
        systems = new SystemsDecoderSet(new InitialObjectDescriptor(iod, iod.length), stream, clocks, scene);
        stream.start();
        return scene.objects;
    }

    @After
    public void stop() throws Exception {
        if (systems != null) systems.dispose();
        if (stream != null) stream.close();
        systems = null;
        stream = null;
    }

    /** The media object once it shows the frames given (0: once its decoder registered). */
    static MediaObject await(MediaObjectTable objects, int od, int frames) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            MediaObject l = objects.get(od);
            if (l instanceof VisualObject ? ((VisualObject) l).getFrameCount() >= frames : l != null && frames == 0 && !l.decoders.isEmpty()) return l;
        }
        fail("no media object " + od + " with " + frames + " frames");
        return null;
    }

    /** The seven bars along rows an eighth, two, three, four and five eighths down the picture. */
    static void assertBars(BufferedImage img) {
        int w = img.getWidth();
        for (int y = img.getHeight() / 8; y <= 5 * img.getHeight() / 8; y += img.getHeight() / 8)
            for (int i = 0; i < 7; i++) {
                int rgb = img.getRGB((2 * i + 1) * w / 14, y);
                for (int shift = 0; shift <= 16; shift += 8)
                    assertEquals("row " + y + " bar " + i + " " + Integer.toHexString(rgb), BARS[i] >> shift & 255, rgb >> shift & 255, 24);
            }
    }

    @Test
    public void mpeg4VideoDecodesToFramesOfTheTestPattern() throws Exception {
        MediaObjectTable objects = start(TestMedia.videoAac());
        VisualObject video = (VisualObject) await(objects, 1, 1);
        BufferedImage frame = (BufferedImage) video.getImage();
        assertEquals(320, video.getWidth());
        assertEquals(240, video.getHeight());
        assertEquals(320, frame.getWidth());
        assertEquals(240, frame.getHeight());
        assertBars(frame);
        // predicted pictures past the second intra picture (1.2 s): all video packets found, at every resync marker
        await(objects, 1, 15);
        assertBars((BufferedImage) video.getImage());
    }

    @Test
    public void jpegAndPngStillsDecodeToTheirImages() throws Exception {
        for (File still : new File[] { TestMedia.jpeg(), TestMedia.png() }) {
            VisualObject image = (VisualObject) await(start(still), 3, 1);
            assertEquals(160, image.getWidth());
            assertEquals(120, image.getHeight());
            BufferedImage img = (BufferedImage) image.getImage();
            assertEquals(160, img.getWidth());
            assertBars(img);
            stop();
        }
    }

    @Test
    public void stillWithNoDecoderClassGoesToTheDrainingSet() throws Exception {
        Field f = PngImageSource.class.getDeclaredField("decoderClass");
        f.setAccessible(true);
        Object png = f.get(null);
        f.set(null, null);   // as when no PNG decoder class could be loaded
        try {
            MediaObjectTable objects = start(TestMedia.png());
            for (long end = System.currentTimeMillis() + 5000; !(objects.get(3) instanceof FallbackMediaObject) && System.currentTimeMillis() < end; ) Thread.sleep(20);
            assertTrue("the failed decoder set is replaced", objects.get(3) instanceof FallbackMediaObject);
        } finally {
            f.set(null, png);
        }
    }

    @Test
    public void userDataBeforeTheVideoObjectKeepsItsLayer() throws Exception {
        byte[] file = Files.readAllBytes(TestMedia.videoAac().toPath());
        int at = 0;
        while (!(file[at] == 0 && file[at + 1] == 0 && file[at + 2] == 1 && file[at + 3] == (byte) 0xB0)) at++;
        byte[] dsi = Arrays.copyOfRange(file, at, at + file[at - 1]);   // VOS, VisualObject, VO, VOL
        ByteArrayOutputStream vo = new ByteArrayOutputStream();
        vo.write(dsi, 5, 6);                                             // the VisualObject header
        vo.write(new byte[] { 0, 0, 1, (byte) 0xB2, 'n', 'o', 't', 'e' }); // its user data
        vo.write(dsi, 11, dsi.length - 11);
        VideoObjectHeader body = new VisualObjectHeader(new BitBuffer(vo.toByteArray())).getBody();
        assertFalse("the video object layer is read", body.getFlags().isSimple());
        // the configuration Mpeg4VideoStream rebuilds for the codec
        byte[] config = new byte[body.size()];
        BitBuffer w = new BitBuffer(config);
        body.write(w);
        w.flush();
        Mpeg4VideoDecoder codec = new Mpeg4VideoDecoder();
        codec.reset();
        assertTrue(codec.feedConfig(config, 0, config.length));
        assertEquals(new java.awt.Dimension(320, 240), codec.getSize());
    }

    @Test
    public void toolkitDecoderTakesEachImagesOwnSize() throws Exception {
        ToolkitBufferedDecoder decoder = new ToolkitBufferedDecoder();
        for (int w : new int[] { 40, 64 }) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(w, w * 3 / 4, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
            BufferedImage img = (BufferedImage) decoder.decodeImage(jpeg.toByteArray(), 0, jpeg.size());
            assertEquals(w, decoder.getWidth());
            assertEquals(w * 3 / 4, decoder.getHeight());
            assertEquals(w, img.getWidth());
        }
    }

    @Test
    public void bitReaderOnAStreamSignalsItsEnd() throws Exception {
        StreamBitReader r = new StreamBitReader(new java.io.ByteArrayInputStream(new byte[] { (byte) 0xA5 }));
        assertEquals(0xA5, r.readBits(8));
        try {
            r.readBits(1);
            fail("read past the end");
        } catch (java.io.EOFException expected) {
        }
    }
}
