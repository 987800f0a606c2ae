import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

// Scene commands written with the program's record encoders, decoded by Player and applied to Handler.
public class SceneRuntimeTest {
  static final int ANCHOR = 0, CIRCLE = 15, SHAPE = 80;

  ConfigHeader cfg = new ConfigHeader(10, 5, true);
  Hashtable enc = new Hashtable();
  Handler scene = new Handler();
  Vector links = new Vector();
  Player player;

  @Before
  public void setUp() {
    usePlayer(e -> links.addElement(e.getLink().url));
  }

  void usePlayer(Handler2 linkHandler) {
    player = new Player(scene, () -> 0L, linkHandler);
    player.attach(cfg, new RecordList(cfg, new Hashtable()));
  }

  // sets the record's private fields, then lets its own write() encode it
  static Record rec(Record r, Object... kv) throws Exception {
    for (int i = 0; i < kv.length; i += 2) {
      Field f = r.getClass().getDeclaredField((String)kv[i]);
      f.setAccessible(true);
      f.set(r, kv[i + 1]);
    }
    return r;
  }

  void play(Record... records) throws Exception {
    RecordList list = new RecordList();
    for (Record r : records) {
      list.add(r);
    }
    BitReader out = new BitReader(1000);
    list.write(out, cfg, enc);
    player.write(out.toByteArray());
    player.flush();
  }

  ContainerNode node(int type, int id, int fields) {
    return new ContainerNode(type, new Value[fields], id, cfg, enc);
  }

  ContainerNode circle(int id, float radius) {
    ContainerNode c = node(CIRCLE, id, 1);
    c.children[0] = new FloatRecord(radius);
    return c;
  }

  ContainerNode shape(int id, ContainerNode geometry) {
    ContainerNode s = node(SHAPE, id, 2);
    s.children[1] = geometry;
    return s;
  }

  ContainerNode anchor(int id, String url) {
    ContainerNode a = new SlotNode(ANCHOR, new Value[7], 2, id, cfg, enc);
    if (url != null) {
      a.children[5] = new ValueList(new StringOrIndex(url));
    }
    return a;
  }

  Section sceneOf(ContainerNode... children) {
    RootNode root = new RootNode(1, cfg, enc);
    for (ContainerNode c : children) {
      root.addListener(c);
    }
    return new Section(root);
  }

  float radius(int id) {
    return ((GlowLayer)scene.getNode(id)).glowStyle.getFloat();
  }

  Vector children() {
    return ((mp)scene.getRoot()).children.getList();
  }

  Scope child(int i) {
    return ((LayerNode)children().elementAt(i)).getObject();
  }

  float[] order() {
    return ((mp)scene.getRoot()).order.getValues();
  }

  @Test
  public void commandsBuildAndChangeTheScene() throws Exception {
    ContainerNode a = shape(3, circle(4, 5F));
    ContainerNode b = shape(5, node(CIRCLE, 6, 1));
    play(sceneOf(a, b), rec(new PayloadBox0(), "payload", new TableEntry(4, 0, 6, 0, 7)));
    assertTrue(scene.getRoot() instanceof mp);
    assertEquals(2, children().size());
    assertSame(scene.getNode(3), child(0));
    assertSame(scene.getNode(4), ((ks)child(0)).geometry.getObject());
    assertEquals(5F, radius(4), 0F);
    assertEquals("template default", 1F, radius(6), 0F);

    // replace a field; the route carries the value on to circle 6
    play(rec(new ChunkBox(), "index", 4, "size", 0, "chunk", new FloatRecord(8F)));
    assertEquals(8F, radius(4), 0F);
    assertEquals(8F, radius(6), 0F);

    // replace the route: now 6 -> 4; delete it: changes stay put
    play(rec(new PayloadBox7(), "index", 7, "payload", new TableEntry(6, 0, 4, 0, 7)));
    play(rec(new ChunkBox(), "index", 6, "size", 0, "chunk", new FloatRecord(3F)));
    assertEquals(3F, radius(4), 0F);
    play(rec(new FlagBox(), "index", 7), rec(new ChunkBox(), "index", 6, "size", 0, "chunk", new FloatRecord(2F)));
    assertEquals(3F, radius(4), 0F);

    // insert at the front, at a position, at the end
    play(rec(new ReferenceValue(), "index", 1, "kind", 2, "target", shape(8, null)),
        rec(new ReferenceValue(), "index", 1, "kind", 0, "extra", 1, "target", shape(9, null)),
        rec(new ReferenceValue(), "index", 1, "kind", 3, "target", anchor(10, null)));
    assertEquals(5, children().size());
    assertSame(scene.getNode(8), child(0));
    assertSame(scene.getNode(9), child(1));
    assertSame(scene.getNode(3), child(2));
    assertTrue(child(4) instanceof l9);

    // delete a node, replace one
    play(rec(new IndexBox(), "index", 9));
    assertEquals(4, children().size());
    assertNull(scene.getNode(9));
    assertSame(scene.getNode(8), child(0));
    play(rec(new SampleBox(), "sampleIndex", 3, "entry", shape(11, circle(12, 4F))));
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
    play(rec(new ChunkBox(), "index", 1, "size", 3, "chunk", values));
    assertArrayEquals(new float[] { 1, 2, 3 }, order(), 0F);
    play(rec(new IndexedFrameWriter(), "index", 1, "scaleIndex", 3, "flagBits", 0, "linkIndex", 1, "coderSet", new FloatRecord(9F)));
    assertArrayEquals(new float[] { 1, 9, 2, 3 }, order(), 0F);
    play(rec(new TrackHeaderBox(), "trackId", 1, "width", 3, "flags", 3));
    assertArrayEquals(new float[] { 1, 9, 2 }, order(), 0F);
    play(rec(new ChunkIndexBox(), "index", 1, "size", 3, "flags", 2, "trackId", new FloatRecord(7F)),
        rec(new TrackHeaderBox(), "trackId", 1, "width", 3, "flags", 0, "height", 1));
    assertArrayEquals(new float[] { 7, 2 }, order(), 0F);
    // a position past the end changes nothing
    play(rec(new TrackHeaderBox(), "trackId", 1, "width", 3, "flags", 0, "height", 5));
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
    usePlayer(video);
    ContainerNode withUrl = anchor(2, "http://example.com/a.html");
    ((ValueList)withUrl.children[5]).add(new StringOrIndex("http://example.com/b.html"));
    play(sceneOf(withUrl, anchor(3, null)));
    play(rec(new ChunkBox(), "index", 3, "size", 6, "chunk", new FlagValue(true)));
    play(rec(new ChunkBox(), "index", 2, "size", 6, "chunk", new FlagValue(true)));
    for (int i = 0; i < 100 && links.isEmpty(); i++) {
      Thread.sleep(20);
    }
    Thread.sleep(100);
    // the anchor without a URL handed nothing on
    assertEquals("[http://example.com/a.html]", links.toString());
  }

  @Test
  public void rejectedValueLeavesTheField() throws Exception {
    play(sceneOf(shape(3, circle(4, 5F))));
    play(rec(new ChunkBox(), "index", 4, "size", 0, "chunk", new FloatRecord(-2F)));
    assertEquals(5F, radius(4), 0F);
  }
}
