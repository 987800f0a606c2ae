/*
 * Tests scene coding by building bit streams with BitBuffer, reading them into a RecordList and,
 * in most tests, writing the list back and expecting the same bytes. The read and write helpers
 * take the same ConfigHeader and id table: reading fills the table with the nodes it defines, and
 * writing is given that table again. One test reads the scene that PlaybackSession generates for a
 * file with video, audio and still-image tracks. The others build commands, fields listed by
 * index, node and route names, and inline images by hand.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import org.junit.Test;

/**
 * Scene description coding: the scene built for content without one, and the
 * scene commands, each written and read back through RecordList.
 */
public class SceneCodingTest {

    private static byte[] write(RecordList list, ConfigHeader ctx, Hashtable ids) throws Exception {
        BitBuffer w = new BitBuffer(16);
        // The list is written with the context and id table it was read with, and the result is
        // compared to the original stream.
        list.write(w, ctx, ids);
        return w.toByteArray();
    }

    private static RecordList read(byte[] data, ConfigHeader ctx, Hashtable ids) throws Exception {
        RecordList list = new RecordList(ctx, ids);
        list.read(new BitBuffer(data));
        return list;
    }

    private static ContainerNode child(ContainerNode n, int field, int item) {
        // A field holds either one node or a ValueList; item selects from the list and is ignored
        // for a single node.
        Value v = n.getChild(field);
        return (ContainerNode) (v instanceof ValueList ? ((ValueList) v).get(item) : v);
    }

    /** type of every node on a path of (field, item) pairs */
    private static int typeAt(ContainerNode n, int... path) {
        // For example, typeAt(r, 2, 0, 1, 0) takes item 0 of field 2 and then field 1 of that
        // node, and returns the node type.
        for (int i = 0; i < path.length; i += 2) {
            n = child(n, path[i], path[i + 1]);
        }
        return n.getNodeType();
    }

    @Test
    public void sceneOfVideoAudioAndImageReadsBackAsTheSameTree() throws Exception {
        // the scene PlaybackSession builds for a file with a video, an audio and a still-image track
        Mp4Service service = new Mp4Service();
        service.open(TestMedia.videoAacJpeg().getPath());
        PlaybackSession session = new PlaybackSession(service);
        final ByteArrayOutputStream got = new ByteArrayOutputStream();
        // tracks 1-3, so the scene is served on channel 4
        session.getChannel(4).attachOutput(new ChannelOutput() {
            public void begin(long time) {
            }

            public void write(byte[] buf, int off, int len, long time, boolean sync) {
                got.write(buf, off, len);
            }

            public void finish() {
            }
        });
        // got is read right after attachOutput returns, so the test needs the scene bytes written
        // during that call.
        byte[] bytes = got.toByteArray();
        ConfigHeader ctx = new ConfigHeader(10, 10, true);

        Hashtable readIds = new Hashtable();
        // readIds collects the nodes defined while reading, and the root must be stored under id
        // 1.
        RecordList back = read(bytes, ctx, readIds);
        Record[] records = back.toArray();
        assertEquals(1, records.length);
        ContainerNode r = ((ReplaceSceneRecord) records[0]).getRoot();
        assertTrue(r instanceof RootNode);
        assertSame(r, readIds.get(new Integer(1)));
        // Field 2 of the root holds three top-level nodes, one for each track.
        assertEquals(3, ((ValueList) r.getChild(2)).size());
        // Shape{Appearance{MovieTexture} Bitmap}, Sound2D{AudioSource}, Shape{Appearance{ImageTexture} Bitmap}
        assertEquals(80, typeAt(r, 2, 0));
        assertEquals(60, typeAt(r, 2, 0, 0, 0, 1, 0));
        assertEquals(13, typeAt(r, 2, 0, 1, 0));
        assertEquals(82, typeAt(r, 2, 1));
        assertEquals(8, typeAt(r, 2, 1, 2, 0));
        assertEquals(46, typeAt(r, 2, 2, 0, 0, 1, 0));
        // The first shape reads back as the Template80 class, not as a plain ContainerNode.
        assertTrue(child(r, 2, 0) instanceof Template80);
        // each texture or source refers to its object by number, defaults stay
        ContainerNode movie = child(child(child(r, 2, 0), 0, 0), 1, 0);
        // The first item of each url list is an object number: 1 for the movie texture, 2 for the
        // audio source, 3 for the image texture, the OD ids PlaybackSession gives video, audio and
        // stills.
        assertEquals(1, ((StringOrIndex) ((ValueList) movie.getChild(4)).get(0)).getIndex());
        assertEquals(1.0f, ((FloatRecord) movie.getChild(1)).getValue(), 0f);
        ContainerNode source = child(child(r, 2, 1), 2, 0);
        assertEquals(2, ((StringOrIndex) ((ValueList) source.getChild(3)).get(0)).getIndex());
        ContainerNode image = child(child(child(r, 2, 2), 0, 0), 1, 0);
        assertEquals(3, ((StringOrIndex) ((ValueList) image.getChild(0)).get(0)).getIndex());
        // and the tree read back writes the same bytes again
        assertArrayEquals(bytes, write(back, ctx, readIds));
        service.close();
    }

    private static ContainerNode shape() {
        return new Template80(new Template2(new Template46(3)), new Template13());
    }

    private static void node(BitBuffer w, ContainerNode n, int ndt) {
        // setParent fixes the ndt the node is coded under before it is written: 27 for the scene
        // root, 1 for children, 30 for the replaced node.
        n.setParent(null, ndt);
        n.write(w);
    }

    @Test
    public void eachCommandReadsBackWhatItWrites() throws Exception {
        ConfigHeader ctx = new ConfigHeader(10, 10, true);
        // replace scene: the root (id 1) with a shape, and an empty counted route table
        BitBuffer s = new BitBuffer(16);
        // A 2-bit 3 and a 6-bit 0 begin the command, followed by two flags; the first is the one
        // that namesOfNodesAndRoutesAreWrittenBack sets when names are present.
        s.writeBits(3, 2);
        s.writeBits(0, 6);
        s.writeFlag(false);
        s.writeFlag(false);
        RootNode root = new RootNode(1, ctx, new Hashtable());
        root.addChild(shape());
        node(s, root, 27);
        // These bits make up the route table, with a 5-bit count of 0 that getRouteCount returns.
        s.writeFlag(true);
        s.writeFlag(false);
        s.writeBits(0, 5);
        s.writeFlag(false);
        byte[] scene = s.toByteArray();
        Hashtable ids = new Hashtable();
        // ids keeps node 1 from this scene for the command list read below, because every command
        // there addresses node 1.
        RecordList sceneList = read(scene, ctx, ids);
        assertEquals(0, ((ReplaceSceneRecord) sceneList.toArray()[0]).getRouteCount());
        assertArrayEquals(scene, write(sceneList, ctx, ids));

        // one command of each other kind, all on node 1 (an OrderedGroup) or route 7
        BitBuffer c = new BitBuffer(16);
        // The group has id 2, and its first child must read back as a simple node (checked on
        // records[0]).
        SlotNode group = new RootNode(2, ctx, new Hashtable());
        group.addChild(new ContainerNode(1, ctx, ids, null, 1));
        group.addChild(shape());
        // Each command opens with a 4-bit code (0, 2, 3, 4 and 6 to 11 here) and a 10-bit node or
        // route id; a true flag after it means another command follows.
        c.writeBits(0, 4); c.writeBits(1, 10); c.writeBits(3, 2); node(c, group, 1);    // insert node
        c.writeFlag(true);
        c.writeBits(2, 4); c.writeBits(1, 10); c.writeBits(2, 2); c.writeBits(0, 2);     // insert value
        c.writeBits(1, 16); node(c, shape(), 1);
        c.writeFlag(true);
        // The route with id 7 ends with the 2-bit value 3 that getTargetFieldCode returns for the
        // replace-route copy below.
        c.writeBits(3, 4); c.writeFlag(true); c.writeBits(7, 10);                       // insert route
        c.writeBits(1, 10); c.writeBits(1, 1); c.writeBits(1, 10); c.writeBits(3, 2);
        c.writeFlag(true);
        c.writeBits(4, 4); c.writeBits(1, 10);                                           // delete node
        c.writeFlag(true);
        c.writeBits(6, 4); c.writeBits(1, 10); c.writeBits(2, 2); c.writeBits(0, 2); c.writeBits(5, 16); // delete value
        c.writeFlag(true);
        c.writeBits(7, 4); c.writeBits(7, 10);                                           // delete route
        c.writeFlag(true);
        // The replacement is a Template118 coded under ndt 30, and it reads back with node type
        // 118.
        c.writeBits(8, 4); c.writeBits(1, 10); node(c, new Template118(), 30);      // replace node
        c.writeFlag(true);
        c.writeBits(9, 4); c.writeBits(1, 10); c.writeBits(2, 2);                        // replace field
        new ValueList(shape()).write(c, root, 1);
        c.writeFlag(true);
        c.writeBits(10, 4); c.writeBits(1, 10); c.writeBits(3, 2); c.writeBits(0, 2);    // replace value
        // The new value is the float 0.5, checked on records[8].
        c.writeBits(0, 16); new FloatRecord(0.5f).write(c);
        c.writeFlag(true);
        c.writeBits(11, 4); c.writeBits(7, 10);                                          // replace route
        c.writeBits(1, 10); c.writeBits(1, 1); c.writeBits(1, 10); c.writeBits(3, 2);
        // A false flag ends the command list after eleven commands' worth of codes are written.
        c.writeFlag(false);
        byte[] commands = c.toByteArray();

        // The same ids table is used, so node id 1 is already defined when the commands are read.
        RecordList list = read(commands, ctx, ids);
        Class[] kinds = { InsertNodeRecord.class, InsertValueRecord.class, InsertRouteRecord.class,
            DeleteNodeRecord.class, DeleteValueRecord.class, DeleteRouteRecord.class, ReplaceNodeRecord.class, ReplaceFieldRecord.class,
            ReplaceValueRecord.class, ReplaceRouteRecord.class };
        Record[] records = list.toArray();
        assertEquals(kinds.length, records.length);
        // Records come back one per command, in the order written, each as its own class.
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], records[i].getClass());
        }
        assertTrue(child(((InsertNodeRecord) records[0]).getNode(), 2, 0).isSimple());
        assertEquals(118, ((ReplaceNodeRecord) records[6]).getNode().getNodeType());
        assertEquals(80, ((InsertValueRecord) records[1]).getValue() instanceof ContainerNode
            ? ((ContainerNode) ((InsertValueRecord) records[1]).getValue()).getNodeType() : -1);
        assertEquals(7, ((ReplaceRouteRecord) records[9]).getRouteId());
        assertEquals(3, ((ReplaceRouteRecord) records[9]).getRoute().getTargetFieldCode());
        assertEquals(0.5f, ((FloatRecord) ((ReplaceValueRecord) records[8]).getValue()).getValue(), 0f);
        assertArrayEquals(commands, write(list, ctx, ids));
    }

    @Test
    public void nodeFieldsGivenByIndexListReadLikeFlaggedFields() throws Exception {
        ConfigHeader ctx = new ConfigHeader(10, 10, true);
        // a Sound2D in a 3D-children context, fields listed by def code: intensity (0), spatialize (3)
        BitBuffer w = new BitBuffer(16);
        // The node is written as a false flag, node type 82 under ndt 1 and two false flags, then
        // each listed field as a false flag, its 2-bit index and its value; the last true ends the
        // list.
        w.writeFlag(false);
        BitUtil.writeNodeType(w, 1, 82);
        w.writeFlag(false);
        w.writeFlag(false);
        w.writeFlag(false); w.writeBits(0, 2); new FloatRecord(0.25f).write(w);
        w.writeFlag(false); w.writeBits(3, 2); new FlagValue(false).write(w);
        w.writeFlag(true);
        // The first pass reads the hand-built bits and the second reads the bytes the first node
        // wrote, and both must give the same field values.
        for (int pass = 0; pass < 2; pass++) {
            ContainerNode n = ContainerNode.read(new BitBuffer(w.toByteArray()), ctx, new Hashtable(), null, 1);
            assertTrue(n instanceof Template82);
            assertEquals(0.25f, ((FloatRecord) n.getChild(0)).getValue(), 0f);
            // Fields that are not listed keep their defaults: field 1 has a first value of 0, and
            // field 2 stays null.
            assertEquals(0f, ((PairFloatRecord) n.getChild(1)).getFirst(), 0f);
            assertNull(n.getChild(2));
            assertFalse(((FlagValue) n.getChild(3)).isFlagged());
            w = new BitBuffer(16);
            n.write(w);     // written back with one flag per field
        }
    }

    @Test
    public void namesOfNodesAndRoutesAreWrittenBack() throws Exception {
        ConfigHeader ctx = new ConfigHeader(10, 10, true);
        // replace scene with names present: a root (id 1) named "top", and a route 7 named "r"
        BitBuffer s = new BitBuffer(16);
        s.writeBits(3, 2);
        s.writeBits(0, 6);
        s.writeFlag(true);
        s.writeFlag(false);
        // After the node type, a true flag brings a 10-bit id 1 and the zero-terminated name
        // "top".
        s.writeFlag(false); BitUtil.writeNodeType(s, 27, 64); s.writeFlag(true); s.writeBits(1, 10);
        for (byte b : "top\0".getBytes()) s.writeBits(b, 8);
        s.writeFlag(true); s.writeFlag(false); s.writeFlag(false);                      // no field set
        s.writeFlag(true); s.writeFlag(true);                                            // a route list
        // The route has a true flag, id 7 and its zero-terminated name "r", then the same node and
        // field bits as the routes in the command test.
        s.writeFlag(true); s.writeBits(7, 10);
        for (byte b : "r\0".getBytes()) s.writeBits(b, 8);
        s.writeBits(1, 10); s.writeBits(1, 1); s.writeBits(1, 10); s.writeBits(3, 2);
        s.writeFlag(false);
        s.writeFlag(false);
        byte[] scene = s.toByteArray();
        Hashtable ids = new Hashtable();
        RecordList list = read(scene, ctx, ids);
        // The route's id reads back as 7 from the route list, and the name bytes must survive the
        // write.
        assertEquals(7, ((ReplaceSceneRecord) list.toArray()[0]).getRoutes()[0].getRouteId());
        assertArrayEquals(scene, write(list, ctx, ids));
    }

    @Test
    public void inlineImageTellsGrayFromColour() {
        BitBuffer w = new BitBuffer(16);
        // Each image has two 12-bit sizes (1 by 1 here) and two booleans, then its pixel bits: 24
        // when the first boolean is true and 8 when it is false.
        w.writeBits(1, 12); w.writeBits(1, 12); w.writeBoolean(true); w.writeBoolean(false);
        w.writeBits(0x102030, 24);
        w.writeBits(1, 12); w.writeBits(1, 12); w.writeBoolean(false); w.writeBoolean(false);
        w.writeBits(0x40, 8);
        // Both records read from the one buffer in turn, so the first must use exactly its 24
        // pixel bits for the second to begin at its own header.
        BitBuffer r = new BitBuffer(w.toByteArray());
        assertFalse(new ImageRecord(r).isGrayscale());
        assertTrue(new ImageRecord(r).isGrayscale());
    }
}
