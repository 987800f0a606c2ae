/*
 * Round-trips MPEG-4 systems descriptors through the descriptor classes. The sources are the
 * initial object descriptor and first object-descriptor access unit that PlaybackSession builds
 * for an MP4 lacking one, the ES descriptors in an MP4's esds boxes, hand-built command units,
 * malformed input and audio configurations. Helpers find esds bodies in raw file bytes, read a
 * tagged descriptor from bytes, and build descriptors as a tag, a single length byte and a body,
 * so they suit only the short bodies used here. Most tests parse bytes and then require the
 * rewrite to match the input byte for byte.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Object descriptors, the object-descriptor stream and the decoder configurations. */
public class DescriptorCodingTest {

    /** The ES descriptors (esds box bodies, after version and flags) of an MP4 file, in track order. */
    static List<byte[]> esds(File mp4) throws Exception {
        byte[] d = Files.readAllBytes(mp4.toPath());
        List<byte[]> out = new ArrayList<>();
        // Searches the raw bytes for the letters esds instead of walking boxes, starting at 4 so
        // the size word before them exists; the box size is that big-endian 32-bit word.
        for (int i = 4; i + 4 <= d.length; i++) {
            if (d[i] == 'e' && d[i + 1] == 's' && d[i + 2] == 'd' && d[i + 3] == 's') {
                int size = ((d[i - 4] & 0xff) << 24) | ((d[i - 3] & 0xff) << 16) | ((d[i - 2] & 0xff) << 8) | (d[i - 1] & 0xff);
                // The body starts past the 4 bytes of version and flags and ends at the box start
                // plus its size: for a box at offset p with size s, bytes p+12 up to p+s.
                out.add(Arrays.copyOfRange(d, i + 8, i - 4 + size));
            }
        }
        return out;
    }

    static BitSerializable readTagged(byte[] data) throws RecordException {
        BitBuffer in = new BitBuffer(data);
        // The first 8 bits are the descriptor tag, from which BitSerializable.create picks the
        // class that reads the rest, as the casts to EsDescriptor and DecoderConfig in the tests
        // show.
        return BitSerializable.create(in.readBits(8), in);
    }

    /**
     * Returns the first offset at or after from where the bytes, compared as unsigned values,
     * match pattern, or -1.
     */
    static int indexOf(byte[] d, int from, int... pattern) {
        for (int i = from; i + pattern.length <= d.length; i++) {
            int k = 0;
            while (k < pattern.length && (d[i + k] & 0xff) == pattern[k]) k++;
            if (k == pattern.length) return i;
        }
        return -1;
    }

    /** tag, one length byte, body */
    static byte[] frame(int tag, byte[]... parts) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (byte[] p : parts) b.write(p, 0, p.length);
        byte[] body = b.toByteArray();
        byte[] out = new byte[body.length + 2];
        out[0] = (byte) tag;
        out[1] = (byte) body.length;
        System.arraycopy(body, 0, out, 2, body.length);
        return out;
    }

    static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }

    /** the body of a decoder-specific info as written */
    static byte[] written(BytePayload p) {
        // Keeping only the last getSize() bytes drops whatever writeTo puts before the body; 16 is
        // only the starting buffer size.
        BitBuffer w = new BitBuffer(16);
        p.writeTo(w);
        byte[] b = w.toByteArray();
        return Arrays.copyOfRange(b, b.length - p.getSize(), b.length);
    }

    @Test
    public void sessionIodAndObjectDescriptorUnitParseBackIntoTheSameDescriptors() throws Exception {
        Mp4Service svc = new Mp4Service();
        svc.open(TestMedia.videoAacJpeg().getPath());
        // The file has no initial object descriptor of its own, so the session must build one.
        assertFalse(svc.hasIod());
        PlaybackSession session = new PlaybackSession(svc);

        byte[] iodBytes = session.getIod();
        InitialObjectDescriptor iod = new InitialObjectDescriptor(iodBytes, iodBytes.length);
        assertEquals(2, iod.getFieldCount());
        EsDescriptor scene = iod.getField(0), odStream = iod.getField(1);
        assertEquals(3, scene.getKind());
        ConfigHeader bifs = (ConfigHeader) scene.getDecoderConfig().getPayload();
        assertEquals(10, bifs.nodeIdBits);
        assertEquals(10, bifs.routeIdBits);
        assertTrue(bifs.hasPayload && bifs.pixelMetric && !bifs.hasSize);
        assertEquals(1, odStream.getKind());
        assertEquals(255, odStream.getDecoderConfig().getObjectTypeId());
        assertNull(odStream.getDecoderConfig().getPayload());
        // Serialising the parsed descriptor must reproduce the session's bytes exactly.
        assertArrayEquals(iodBytes, iod.toBytes());

        // the object-descriptor stream's access unit, decoded as ObjectDescriptorDecoder does
        final List<byte[]> units = new ArrayList<>();
        // Taking units.get(0) straight after attaching relies on the first access unit having been
        // written during attachOutput.
        session.getChannel(odStream.getChannelId()).attachOutput(new ChannelOutput() {
            public void begin(long time) {
            }

            public void write(byte[] b, int off, int len, long time, boolean sync) {
                units.add(Arrays.copyOfRange(b, off, off + len));
            }

            public void finish() {
            }
        });
        byte[] au = units.get(0);
        DescriptorCommandUnit unit = new DescriptorCommandUnit();
        unit.readWithSize(new BitBuffer(au), au.length);
        TrackInfo[] tracks = svc.getTracks();
        assertEquals(3, unit.count());
        Class[] dsiClass = { VisualConfig.class, AudioPayload.class, BytePayload.class };
        // Track i gets object descriptor id i+1, and its ES descriptor repeats that track's id,
        // stream type and codec type.
        for (int i = 0; i < 3; i++) {
            ObjectDescriptor od = ((ObjectDescriptorUpdate) unit.get(i)).getDescriptors()[0];
            assertEquals(i + 1, od.getId());
            EsDescriptor es = od.getField(0);
            assertEquals(tracks[i].getTrackId(), es.getChannelId());
            assertEquals(tracks[i].getStreamType(), es.getKind());
            assertEquals(tracks[i].getCodecType(), es.getDecoderConfig().getObjectTypeId());
            assertEquals(i != 1, es.hasClock()); // clocked by the audio track
            BytePayload dsi = es.getDecoderConfig().getPayload();
            if (i == 2 && tracks[i].getConfig() == null) { // ffmpeg gives the JPEG track no decoder-specific info
                assertNull(dsi);
                continue;
            }
            // Otherwise the decoder-specific info class follows the track order (visual config,
            // audio payload, plain bytes), and writing it back gives the track's config bytes.
            assertEquals(dsiClass[i], dsi.getClass());
            assertArrayEquals(tracks[i].getConfig(), written(dsi));
        }
        assertEquals(2, ((AudioPayload) ((ObjectDescriptorUpdate) unit.get(1)).getDescriptors()[0].getField(0).getDecoderConfig().getPayload()).getObjectType());
        // Rewriting the parsed unit must give back the access unit exactly.
        assertArrayEquals(au, unit.toBytes());
    }

    @Test
    public void aacAndMpeg4VideoConfigurationsOfAnFfmpegFileParseIntoWhatTheDecodersRead() throws Exception {
        // esds boxes are returned in track order; in this file the video track is first and the
        // audio second.
        List<byte[]> e = esds(TestMedia.videoAac());
        EsDescriptor video = (EsDescriptor) readTagged(e.get(0));
        EsDescriptor audio = (EsDescriptor) readTagged(e.get(1));

        // audio: what AudioDecoders and AacAudioStream take from the audio specific configuration
        assertEquals(5, audio.getKind());
        assertEquals(0x40, audio.getDecoderConfig().getObjectTypeId());
        AudioPayload asc = (AudioPayload) audio.getDecoderConfig().getPayload();
        assertEquals(2, asc.getObjectType());
        assertEquals(2, asc.getChannelCount());
        GaSpecificConfig ga = (GaSpecificConfig) asc.getDecoderConfig();
        assertEquals(4, ga.getSamplingIndex()); // 44.1 kHz
        assertEquals(0, ga.getPceTag());
        assertEquals(0, audio.getSyncConfig().flags);

        // video: the VO + VOL header that Mpeg4VideoStream rebuilds and feeds to the codec
        assertEquals(4, video.getKind());
        assertEquals(0x20, video.getDecoderConfig().getObjectTypeId());
        VisualObjectHeader vo = ((VisualConfig) video.getDecoderConfig().getPayload()).getAtom();
        assertEquals(1, vo.getKind());
        VideoObjectHeader cfg = vo.getBody();
        assertFalse(cfg.getFlags().isSimple());
        // The header is written into a buffer of exactly cfg.size() bytes and flushed so that a
        // partial last byte is written out as well.
        byte[] nd = new byte[cfg.size()];
        BitBuffer bs = new BitBuffer(nd);
        cfg.write(bs);
        bs.flush();
        byte[] dsi = e.get(0);
        // Finds the start code 00 00 01 00 in the raw ES descriptor and the next 00 00 01 at least
        // 8 bytes later; the bytes between, or up to the end if none follows, must equal the
        // rewritten header.
        int from = indexOf(dsi, 0, 0, 0, 1, 0x00);
        int to = indexOf(dsi, from + 8, 0, 0, 1);
        assertTrue(from > 0 && (dsi[from + 7] & 0xf0) == 0x20);
        assertArrayEquals(Arrays.copyOfRange(dsi, from, to < 0 ? dsi.length : to), nd);
    }

    @Test
    public void commandsOfAnAccessUnitReadAndRewriteExactly() throws Exception {
        // Builds an access unit by hand: an update command holding one object descriptor with an
        // ES descriptor (decoder config, a three-byte decoder-specific info, a sync config) and a
        // tag-70 descriptor, then a 4-byte command with tag 0x30, then a remove command.
        byte[] dsi = frame(5, bytes(1, 2, 3));
        byte[] dec = frame(4, bytes(0x6C, 0x11, 0, 0x10, 0, 0, 0, 0, 1, 0, 0, 0, 1), dsi);
        byte[] esd = frame(3, bytes(0x01, 0x01, 0x25, 0x00, 0x07), dec, frame(6, bytes(2)));
        byte[] names = frame(70, bytes(2, 0x65, 0x6e, 0x67, 0x80, 2, 'a', 'b', 0x66, 0x72, 0x61, 0x00, 1, 0, 'z'));
        byte[] od = frame(1, bytes(0x00, 0xDF), esd, names);
        byte[] update = frame(1, od);
        byte[] remove = frame(2, bytes(0x00, 0xC0, 0x50));
        byte[] unit = new byte[update.length + 4 + remove.length];
        System.arraycopy(update, 0, unit, 0, update.length);
        // The unknown command sits between the two known ones; the reader skips it and the rewrite
        // leaves it out, so the expected bytes are the update followed directly by the remove.
        System.arraycopy(frame(0x30, bytes(9, 9)), 0, unit, update.length, 4);
        System.arraycopy(remove, 0, unit, update.length + 4, remove.length);

        DescriptorCommandUnit vs = new DescriptorCommandUnit();
        vs.readWithSize(new BitBuffer(unit), unit.length);
        assertEquals(2, vs.count()); // the unknown command is skipped
        ObjectDescriptor spec = ((ObjectDescriptorUpdate) vs.get(0)).getDescriptors()[0];
        assertEquals(3, spec.getId());
        EsDescriptor field = spec.getField(0);
        assertEquals(0x101, field.getChannelId());
        assertEquals(4, field.getKind());
        assertEquals(5, field.getPriority());
        assertTrue(field.hasClock());
        assertEquals(7, field.getClockId());
        assertEquals(BytePayload.class, field.getDecoderConfig().getPayload().getClass());
        assertArrayEquals(new int[] { 3, 5 }, ((ObjectDescriptorRemove) vs.get(1)).toIntArray());

        byte[] expected = new byte[update.length + remove.length];
        System.arraycopy(update, 0, expected, 0, update.length);
        System.arraycopy(remove, 0, expected, update.length, remove.length);
        assertArrayEquals(expected, vs.toBytes());
    }

    @Test
    public void malformedDescriptorsAreRejected() throws Exception {
        // This ES descriptor has a sync config but no decoder config.
        byte[] esd = frame(3, bytes(0, 1, 0), frame(6, bytes(2)));
        byte[] od = frame(1, bytes(0x00, 0xDF), esd);
        try { // an object descriptor is no initial object descriptor
            new InitialObjectDescriptor(od, od.length);
            fail();
        } catch (RecordException expected) {
        }
        // Truncating to 12 bytes cuts off part of the ES descriptor that the frame's length byte
        // announces.
        byte[] cut = Arrays.copyOf(frame(2, bytes(0x00, 0x4F, -1, -1, -1, -1, -1), esd), 12);
        try { // length beyond the data
            new InitialObjectDescriptor(cut, cut.length);
            fail();
        } catch (RecordException expected) {
        }
        try { // decoder configuration missing
            readTagged(esd);
            fail();
        } catch (RecordException expected) {
        }
    }

    @Test
    public void audioConfigurationWithExplicitSbrOrExplicitFrequency() throws Exception {
        // AOT 5, 24 kHz, 2 ch, extension 48 kHz, core AOT 2, GA config
        byte[] dec = bytes(0x40, 0x15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Both cases reuse the same decoder-config prefix with a different decoder-specific info;
        // for the SBR case the payload reports the core object type 2, not 5.
        AudioPayload sbr = (AudioPayload) ((DecoderConfig) readTagged(frame(4, dec, frame(5, bytes(0x2B, 0x11, 0x88, 0x00))))).getPayload();
        assertEquals(2, sbr.getObjectType());
        assertEquals(2, sbr.getChannelCount());
        assertEquals(6, ((GaSpecificConfig) sbr.getDecoderConfig()).getSamplingIndex());
        // AOT 2, explicit 44100 Hz, 1 ch
        AudioPayload rate = (AudioPayload) ((DecoderConfig) readTagged(frame(4, dec, frame(5, bytes(0x17, 0x80, 0x56, 0x22, 0x08))))).getPayload();
        assertEquals(1, rate.getChannelCount());
        assertEquals(4, ((GaSpecificConfig) rate.getDecoderConfig()).getSamplingIndex());
    }
}
