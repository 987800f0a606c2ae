/*
 * Encodes scene command records into access units with RecordList.write, feeds them to a
 * SceneObject bound to a Scene, and checks the resulting node tree, field values, routes and link
 * events. The builders node, circle, shape, anchor and sceneOf assemble ContainerNode trees with
 * explicit node ids, and rec sets a record's private fields by reflection so that the record's own
 * encoder produces the bytes. play writes one access unit and flushes it before any assertion
 * reads the Scene. A second group builds a small MP4 byte by byte and plays it through VideoPlayer
 * to check timed scene updates, and the last test checks TimeMapping with scaling switched off and
 * on.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

// Scene commands written with the program's record encoders, decoded by SceneObject and applied to Scene.
public class SceneRuntimeTest {
  /**
   * Node type codes given to ContainerNode; the assertions expect CIRCLE to decode to a
   * CircleNode, SHAPE to a ShapeNode and ANCHOR to an AnchorNode.
   */
  static final int ANCHOR = 0, CIRCLE = 15, SHAPE = 80;

  /**
   * The same cfg goes to the encoders (au, the node builders, the MP4 decoder info) and to
   * player.attach, so records are read with the settings they were written with.
   */
  ConfigHeader cfg = new ConfigHeader(10, 5, true);
  Hashtable enc = new Hashtable();
  Scene scene = new Scene();
  /**
   * Collects each URL that a link handler or a listener passes on.
   */
  Vector links = new Vector();
  SceneObject player;

  @Before
  public void setUp() {
    usePlayer(e -> links.addElement(e.getLink().url));
  }

  void usePlayer(LinkHandler linkHandler) {
    // A fresh player on the shared Scene; attach gives it cfg and an empty RecordList before any
    // access unit is written.
    player = new SceneObject(scene, () -> 0L, linkHandler);
    player.attach(cfg, new RecordList(cfg, new Hashtable()));
  }

  // sets the record's private fields, then lets its own write() encode it
  static Record rec(Record r, Object... kv) throws Exception {
    // kv holds name/value pairs, so an odd length throws. getDeclaredField sees only fields
    // declared on the record's own class, not inherited ones.
    for (int i = 0; i < kv.length; i += 2) {
      Field f = r.getClass().getDeclaredField((String)kv[i]);
      f.setAccessible(true);
      f.set(r, kv[i + 1]);
    }
    return r;
  }

  byte[] au(Record... records) throws Exception {
    RecordList list = new RecordList();
    for (Record r : records) {
      list.add(r);
    }
    BitBuffer out = new BitBuffer(1000);
    list.write(out, cfg, enc);
    return out.toByteArray();
  }

  void play(Record... records) throws Exception {
    player.write(au(records));
    player.flush();
  }

  ContainerNode node(int type, int id, int fields) {
    // Unset slots stay null; node(CIRCLE, 6, 1) leaves the radius unset, so circle 6 decodes with
    // the template default of 1.
    return new ContainerNode(type, new Value[fields], id, cfg, enc);
  }

  ContainerNode circle(int id, float radius) {
    ContainerNode c = node(CIRCLE, id, 1);
    c.children[0] = new FloatRecord(radius);
    return c;
  }

  ContainerNode shape(int id, ContainerNode geometry) {
    ContainerNode s = node(SHAPE, id, 2);
    // Slot 0 stays unset; shape(8, null) makes a shape with no geometry.
    s.children[1] = geometry;
    return s;
  }

  ContainerNode anchor(int id, String url) {
    // children[5] holds the URL list, and slot 6 is the flag that the anchor test later sets to
    // true.
    ContainerNode a = new SlotNode(ANCHOR, new Value[7], 2, id, cfg, enc);
    if (url != null) {
      a.children[5] = new ValueList(new StringOrIndex(url));
    }
    return a;
  }

  ReplaceSceneRecord sceneOf(ContainerNode... children) {
    // The root gets id 1, which later commands use as parentId or nodeId.
    RootNode root = new RootNode(1, cfg, enc);
    for (ContainerNode c : children) {
      root.addChild(c);
    }
    return new ReplaceSceneRecord(root);
  }

  float radius(int id) {
    return ((CircleNode)scene.getNode(id)).radius.getFloat();
  }

  Vector children() {
    return ((OrderedGroupNode)scene.getRoot()).children.getList();
  }

  SceneNode child(int i) {
    return ((SingleNodeField)children().elementAt(i)).getObject();
  }

  float[] order() {
    return ((OrderedGroupNode)scene.getRoot()).order.getValues();
  }

  @Test
  public void commandsBuildAndChangeTheScene() throws Exception {
    ContainerNode a = shape(3, circle(4, 5F));
    ContainerNode b = shape(5, node(CIRCLE, 6, 1));
    // Both records go in one access unit: route 7 copies field 0 of node 4 to field 0 of node 6.
    play(sceneOf(a, b), rec(new InsertRouteRecord(), "route", new RouteEntry(4, 0, 6, 0, 7)));
    assertTrue(scene.getRoot() instanceof OrderedGroupNode);
    assertEquals(2, children().size());
    assertSame(scene.getNode(3), child(0));
    assertSame(scene.getNode(4), ((ShapeNode)child(0)).geometry.getObject());
    assertEquals(5F, radius(4), 0F);
    assertEquals("template default", 1F, radius(6), 0F);

    // replace a field; the route carries the value on to circle 6
    play(rec(new ReplaceFieldRecord(), "nodeId", 4, "field", 0, "value", new FloatRecord(8F)));
    assertEquals(8F, radius(4), 0F);
    assertEquals(8F, radius(6), 0F);
    // a value the circle rejects leaves the field
    play(rec(new ReplaceFieldRecord(), "nodeId", 4, "field", 0, "value", new FloatRecord(-2F)));
    assertEquals(8F, radius(4), 0F);

    // replace the route: now 6 -> 4; delete it: changes stay put
    play(rec(new ReplaceRouteRecord(), "routeId", 7, "route", new RouteEntry(6, 0, 4, 0, 7)));
    play(rec(new ReplaceFieldRecord(), "nodeId", 6, "field", 0, "value", new FloatRecord(3F)));
    assertEquals(3F, radius(4), 0F);
    // The delete comes first in the same unit, so the value 2 no longer travels to circle 4.
    play(rec(new DeleteRouteRecord(), "routeId", 7), rec(new ReplaceFieldRecord(), "nodeId", 6, "field", 0, "value", new FloatRecord(2F)));
    assertEquals(3F, radius(4), 0F);

    // insert at the front, at a position, at the end
    play(rec(new InsertNodeRecord(), "parentId", 1, "kind", 2, "node", shape(8, null)),
        rec(new InsertNodeRecord(), "parentId", 1, "kind", 0, "position", 1, "node", shape(9, null)),
        rec(new InsertNodeRecord(), "parentId", 1, "kind", 3, "node", anchor(10, null)));
    // Trace: [3,5], then 8 at the front gives [8,3,5], 9 at position 1 gives [8,9,3,5], and 10 at
    // the end gives five children.
    assertEquals(5, children().size());
    assertSame(scene.getNode(8), child(0));
    assertSame(scene.getNode(9), child(1));
    assertSame(scene.getNode(3), child(2));
    assertTrue(child(4) instanceof AnchorNode);

    // delete a node, replace one
    play(rec(new DeleteNodeRecord(), "nodeId", 9));
    // [8,9,3,5,10] becomes [8,3,5,10], and id 9 is no longer registered in the Scene.
    assertEquals(4, children().size());
    assertNull(scene.getNode(9));
    assertSame(scene.getNode(8), child(0));
    // Node 11 takes node 3's place at index 1.
    play(rec(new ReplaceNodeRecord(), "nodeId", 3, "node", shape(11, circle(12, 4F))));
    assertNull(scene.getNode(3));
    assertSame(scene.getNode(11), child(1));
    assertEquals(4F, radius(12), 0F);
  }

  @Test
  public void listValuesAreReplacedInsertedAndDeleted() throws Exception {
    play(sceneOf());
    ValueList values = new ValueList(new FloatRecord(1F));
    values.add(new FloatRecord(2F));
    values.add(new FloatRecord(3F));
    // Field 3 of root 1 is the order list that order() reads.
    play(rec(new ReplaceFieldRecord(), "nodeId", 1, "field", 3, "value", values));
    assertArrayEquals(new float[] { 1, 2, 3 }, order(), 0F);
    // Kind 0 with position 1 inserts before index 1: [1,2,3] becomes [1,9,2,3].
    play(rec(new InsertValueRecord(), "nodeId", 1, "field", 3, "kind", 0, "position", 1, "value", new FloatRecord(9F)));
    assertArrayEquals(new float[] { 1, 9, 2, 3 }, order(), 0F);
    // Kind 3 removes the last value, and kind 2 below replaces the first: [1,9,2] becomes [7,9,2],
    // then deleting position 1 leaves [7,2].
    play(rec(new DeleteValueRecord(), "nodeId", 1, "field", 3, "kind", 3));
    assertArrayEquals(new float[] { 1, 9, 2 }, order(), 0F);
    play(rec(new ReplaceValueRecord(), "nodeId", 1, "field", 3, "kind", 2, "value", new FloatRecord(7F)),
        rec(new DeleteValueRecord(), "nodeId", 1, "field", 3, "kind", 0, "position", 1));
    assertArrayEquals(new float[] { 7, 2 }, order(), 0F);
    // a position past the end changes nothing
    play(rec(new DeleteValueRecord(), "nodeId", 1, "field", 3, "kind", 0, "position", 5));
    assertArrayEquals(new float[] { 7, 2 }, order(), 0F);
  }

  @Test
  public void activatingAnAnchorFollowsItsFirstUrl() throws Exception {
    VideoPlayer video = new VideoPlayer();
    video.addListener(new EmptyListener() {
      public void onLinkActivated(String url) {
        links.addElement(url);
      }
    });
    // The VideoPlayer is the link handler here; it reports activations to the listener above.
    usePlayer(video);
    ContainerNode withUrl = anchor(2, "http://example.com/a.html");
    ((ValueList)withUrl.children[5]).add(new StringOrIndex("http://example.com/b.html"));
    play(sceneOf(withUrl, anchor(3, null)));
    // Anchor 3, which has no URL, is activated first, so a stray empty link would show up ahead of
    // a.html.
    play(rec(new ReplaceFieldRecord(), "nodeId", 3, "field", 6, "value", new FlagValue(true)));
    play(rec(new ReplaceFieldRecord(), "nodeId", 2, "field", 6, "value", new FlagValue(true)));
    // Delivery is asynchronous: poll up to 100 × 20 ms for the first URL, then wait 100 ms more so
    // any further URL would also arrive.
    for (int i = 0; i < 100 && links.isEmpty(); i++) {
      Thread.sleep(20);
    }
    Thread.sleep(100);
    // the anchor without a URL handed nothing on
    assertEquals("[http://example.com/a.html]", links.toString());
  }

  // ---- an MP4 file carrying its own IOD, OD stream and scene stream

  static byte[] cat(byte[]... parts) {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    for (byte[] p : parts) {
      o.write(p, 0, p.length);
    }
    return o.toByteArray();
  }

  static byte[] u32(long... v) {
    byte[] b = new byte[4 * v.length];
    for (int i = 0; i < b.length; i++) {
      // Big-endian: byte i takes v[i/4] shifted by 24, 16, 8, then 0, so 0x12345678 gives 12 34 56
      // 78.
      b[i] = (byte)(v[i / 4] >> (24 - 8 * (i % 4)));
    }
    return b;
  }

  static byte[] box(String type, byte[]... parts) {
    byte[] body = cat(parts);
    // The 32-bit size counts the 8 header bytes, so an empty body gives a size of 8.
    return cat(u32(body.length + 8), type.getBytes(), body);
  }

  static byte[] descriptor(int tag, byte[]... parts) {
    byte[] body = cat(parts);
    // The length is cast to one byte, so only its low 8 bits are kept.
    return cat(new byte[] { (byte)tag, (byte)body.length }, body);
  }

  static byte[] esd(int id, int objectType, int streamType, BytePayload dsi) {
    EsDescriptor f = new EsDescriptor(id, new DecoderConfig(objectType, streamType, 1000, 0, 0, dsi), new SyncConfig());
    BitBuffer out = new BitBuffer(f.getTotalSize());
    f.writeTo(out);
    return out.toByteArray();
  }

  // a track of samples at the given ms times, each in its own chunk at offsets[i]
  static byte[] trak(int id, byte[] entry, byte[][] samples, long[] times, long[] offsets) {
    // Each stts entry is (count 1, delta), where delta is the next time minus this one and the
    // last sample runs to 3000; times {0, 1500} give deltas 1500 and 1500.
    long[] sizes = new long[samples.length], stts = new long[2 * samples.length];
    for (int i = 0; i < samples.length; i++) {
      sizes[i] = samples[i].length;
      stts[2 * i] = 1;
      stts[2 * i + 1] = (i + 1 < times.length ? times[i + 1] : 3000) - times[i];
    }
    // stsc maps every chunk to one sample; an stsz sample size of 0 means a size per sample
    // follows, and stco holds one offset per chunk.
    byte[] stbl = box("stbl", box("stsd", u32(0, 1), entry), box("stts", u32(0, samples.length), u32(stts)),
        box("stsc", u32(0, 1, 1, 1, 1)), box("stsz", u32(0, 0, samples.length), u32(sizes)),
        box("stco", u32(0, samples.length), u32(offsets)));
    // The mdhd timescale of 1000 makes the stts times milliseconds over a duration of 3000.
    return box("trak", box("tkhd", u32(0, 0, 0, id), new byte[68]),
        box("mdia", box("mdhd", u32(0, 0, 0, 1000, 3000, 0)), box("minf", stbl)));
  }

  static byte[] mp4s(byte[] esd) {
    return box("mp4s", new byte[8], box("esds", u32(0), esd));
  }

  File writeMp4(byte[][] scene, long[] sceneTimes, byte[] od, byte[] jpeg) throws Exception {
    byte[][][] samples = { scene, { od }, { jpeg } };
    long[][] times = { sceneTimes, { 0 }, { 0 } };
    // Track 1 carries the scene samples with cfg as decoder-specific info, track 2 the OD sample,
    // and track 3 the JPEG.
    byte[][] entries = { mp4s(esd(1, 1, 3, cfg)), mp4s(esd(2, 1, 1, null)), box("jpeg", new byte[78]) };
    // mdat holds the samples in track order, the same order the offsets below are counted in.
    byte[] mdat = box("mdat", cat(cat(scene), od, jpeg));
    byte[] ftyp = box("ftyp", "isom".getBytes(), u32(0), "isom".getBytes());
    // The two 0x0E descriptors refer to track ids 1 and 2.
    byte[] iods = box("iods", u32(0), descriptor(0x10, new byte[] { 0, 0x4F, -1, -1, -1, -1, -1 },
        descriptor(0x0E, u32(1)), descriptor(0x0E, u32(2))));
    byte[] moov = null;
    // Chunk offsets depend on moov's size, which is known only after moov is built. Pass one
    // counts moov as 0; pass two uses pass one's length, which does not change because every stco
    // entry takes a fixed 4 bytes. The added 8 skips mdat's header.
    for (int pass = 0; pass < 2; pass++) {
      long at = ftyp.length + (moov == null ? 0 : moov.length) + 8;
      byte[] traks = new byte[0];
      for (int t = 0; t < 3; t++) {
        long[] offsets = new long[samples[t].length];
        // After i++, samples[t][i - 1] is the sample just placed, so at moves past it.
        for (int i = 0; i < offsets.length; i++, at += samples[t][i - 1].length) {
          offsets[i] = at;
        }
        traks = cat(traks, trak(t + 1, entries[t], samples[t], times[t], offsets));
      }
      moov = box("moov", box("mvhd", u32(0, 0, 0, 1000, 3000), new byte[80]), iods, traks);
    }
    File f = File.createTempFile("scene", ".mp4");
    f.deleteOnExit();
    try (FileOutputStream out = new FileOutputStream(f)) {
      out.write(cat(ftyp, moov, mdat));
    }
    return f;
  }

  @Test
  public void mp4WithItsOwnSceneStreamPlays() throws Exception {
    ContainerNode root = new RootNode(1, cfg, enc);
    // Slot 2 of the root holds an image shape tied to object 5, which is checked below.
    root.children[2] = new ValueList(PlaybackSession.newImageShape(5));
    byte[] first = au(new ReplaceSceneRecord(root));
    byte[] second = au(rec(new InsertNodeRecord(), "parentId", 1, "kind", 3, "node", PlaybackSession.newImageShape(5)));
    DescriptorCommandUnit od = new DescriptorCommandUnit();
    // Object 5 is declared at time 0 with ES 3, the JPEG track.
    od.offer(0, new ObjectDescriptorUpdate(new ObjectDescriptor(5, new EsDescriptor(3, new DecoderConfig(108, 4, 1000, 0, 0, null), new SyncConfig()))));
    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
    javax.imageio.ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
    // The second scene sample is due at 1500 ms.
    File file = writeMp4(new byte[][] { first, second }, new long[] { 0, 1500 }, od.toBytes(), jpeg.toByteArray());

    VideoPlayer video = new VideoPlayer();
    video.open(file.getPath());
    video.play();
    // The renderer is private, so reflection is used to reach the Scene it updates.
    Field f = VideoPlayer.class.getDeclaredField("renderer");
    f.setAccessible(true);
    scene = ((VideoRenderer)f.get(video)).getScene();
    long start = System.currentTimeMillis();
    while (scene.getRoot() == null && System.currentTimeMillis() - start < 5000) {
      Thread.sleep(10);
    }
    long built = System.currentTimeMillis();
    assertTrue("scene built", scene.getRoot() instanceof OrderedGroupNode);
    assertEquals(1, children().size());
    ShapeNode shape = (ShapeNode)child(0);
    assertTrue(shape.geometry.getObject() instanceof BitmapNode);
    ImageTextureNode texture = (ImageTextureNode)((AppearanceNode)shape.appearance.getObject()).texture.getObject();
    assertEquals(5, ((LinkEvent)texture.url.getList().elementAt(0)).getLink().objectId);
    // Wait up to 6 s for the insert; the next assertion checks that it came at least 1 s after the
    // first scene.
    while (children().size() == 1 && System.currentTimeMillis() - built < 6000) {
      Thread.sleep(10);
    }
    assertEquals("inserted at 1.5 s", 2, children().size());
    assertTrue("not before its time", System.currentTimeMillis() - built >= 1000);
    video.close();
  }

  @Test
  public void aTimeMappingKeepsItsRateWhileScalingIsOff() {
    ScaleSettings spec = new ScaleSettings();
    spec.enabled = new BooleanField(null, 0, 0, 0, "enabled");
    spec.factor = new FloatItem(null, 1, 1, 1, "factor", 2F);
    TimeMapping t = new TimeMapping(0);
    t.set(0, 3);
    // With scaling off, mapping 11 gives 33 (11 × 3); once enabled turns true with factor 2, the
    // same call gives 36.
    assertEquals(33, t.scaledBy(10, spec).map(11), 0);
    spec.enabled.readFrom(new FlagValue(true));
    assertEquals(36, t.scaledBy(10, spec).map(11), 0);
  }
}
