/*
 * Checks what the first child of a VideoPlayer from PlayerFactory paints while test media plays,
 * with the player fixed at 480x360: frame placement, scaling and the drawing rate, frames held in
 * pause, a JPEG still, and links followed from clicks on scene geometry. Events records the size,
 * link and pixel-metric callbacks so tests can poll them with waitFor, and shot renders the
 * component into an image for pixel checks. One test encodes a scene replacement with the scene
 * encoders and writes it into the running scene's player. The last test checks a texture object's
 * clipped bounds with no playback at all.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The compositor as VideoPlayer joins it: what the renderer component shows while MP4s play. */
public class CompositorTest {
  /**
   * Player threads write these fields while the test thread polls them, which is why the lists are
   * synchronized Vectors and metrics is volatile.
   */
  static class Events extends EmptyListener {
    final Vector sizes = new Vector();
    final Vector links = new Vector();
    volatile Boolean metrics;

    public void onVideoSizeChanged(int w, int h) {
      // Sizes are stored as "WxH" strings so tests can look for an entry such as "320x240" with
      // contains.
      sizes.addElement(w + "x" + h);
    }

    public void onLinkActivated(String url) {
      links.addElement(url);
    }

    public void onPixelMetricChanged(boolean pixelMetric) {
      metrics = Boolean.valueOf(pixelMetric);
    }
  }

  interface Condition {
    boolean holds();
  }

  VideoPlayer player;
  Component view;
  Events events = new Events();

  @Before
  public void setUp() {
    player = (VideoPlayer)PlayerFactory.createPlayer();
    // Auto-resize is off so the player keeps the 480x360 size set next, which every pixel
    // coordinate in these tests assumes.
    player.setAutoResize(false);
    player.setSize(480, 360);
    // doLayout gives the child component its size now, so shot has real dimensions from the first
    // call.
    player.doLayout();
    view = player.getComponent(0);
    player.addListener(events);
  }

  @After
  public void tearDown() {
    player.stopAndClose();
  }

  /**
   * Polls every 20 ms until the condition holds, and fails with the description once the time
   * limit has passed.
   */
  static void waitFor(String what, long ms, Condition c) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    while (!c.holds()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out waiting for " + what);
      }
      Thread.sleep(20);
    }
  }

  void play(java.io.File media) throws Exception {
    player.open(media.getAbsolutePath());
    player.play();
  }

  // what the component shows, as its paint draws it
  BufferedImage shot() {
    BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
    view.paint(image.getGraphics());
    return image;
  }

  /**
   * Samples every second pixel in each direction, a quarter of them, which is enough to notice a
   * new frame; b must be at least as large as a.
   */
  static boolean same(BufferedImage a, BufferedImage b) {
    for (int y = 0; y < a.getHeight(); y += 2) {
      for (int x = 0; x < a.getWidth(); x += 2) {
        if (a.getRGB(x, y) != b.getRGB(x, y)) {
          return false;
        }
      }
    }
    return true;
  }

  static boolean black(BufferedImage image, int x, int y) {
    // Only the RGB bits are compared; the alpha byte is masked off.
    return (image.getRGB(x, y) & 0xFFFFFF) == 0;
  }

  @Test
  public void videoFramesDrawAtTheVideoSizeChangeAndHoldInPause() throws Exception {
    play(TestMedia.videoCounter());
    waitFor("the video size", 5000, () -> events.sizes.contains("320x240"));
    assertEquals(new java.awt.Dimension(320, 240), player.getVideoSize());
    assertEquals(Boolean.TRUE, events.metrics);
    waitFor("a frame", 3000, () -> !black(shot(), 240, 180));
    // at its size, centred: (80,60)-(400,300); the pattern's bottom right corner is white
    BufferedImage first = shot();
    assertTrue(black(first, 70, 50));
    assertTrue(black(first, 410, 310));
    assertFalse(black(first, 395, 295));
    // A frame change is detected once any sampled pixel differs; after pause, two shots 500 ms
    // apart must match exactly.
    waitFor("the next frames", 3000, () -> !same(first, shot()));
    player.pause();
    Thread.sleep(300);
    BufferedImage held = shot();
    Thread.sleep(500);
    assertTrue("pause holds the frame", same(held, shot()));
    player.resume();
    waitFor("frames after resume", 3000, () -> !same(held, shot()));
  }

  @Test
  public void scalingFitsTheSceneAndTheRateAskedForLimitsTheFramesDrawn() throws Exception {
    player.setScaling(true);
    // A desired rate of 4 frames per second; the frames actually drawn, read back through getRate,
    // are allowed up to 5.
    player.setDesiredRate(4F);
    play(TestMedia.videoCounter());
    assertEquals(4F, player.getDesiredRate(), 0F);
    waitFor("a frame", 5000, () -> !black(shot(), 240, 180));
    // fitted: 320x240 scaled by 1.5 fills 480x360
    waitFor("the fitted frame", 2000, () -> !black(shot(), 475, 355));
    Thread.sleep(1200);
    float drawn = player.getRate();
    assertTrue("frames drawn per second: " + drawn, drawn > 0F && drawn <= 5F);
    player.setScaling(false);
    // With scaling off again, the frame returns to 320x240 centred, so (410,310) is black and
    // (395,295) is not.
    waitFor("the frame at its size", 2000, () -> black(shot(), 410, 310) && !black(shot(), 395, 295));
  }

  @Test
  public void stillOfAJpegTrackShows() throws Exception {
    play(TestMedia.jpeg());
    waitFor("the image size", 5000, () -> events.sizes.contains("160x120"));
    waitFor("the image", 3000, () -> !black(shot(), 240, 180));
    BufferedImage image = shot();
    // the first colour bar (light grey) at the image's top left, (160,120) in the view
    int rgb = image.getRGB(165, 125);
    // Shifting by 0, 8 and 16 bits checks blue, green and red in turn, each between 150 and 230.
    for (int shift = 0; shift <= 16; shift += 8) {
      int c = (rgb >> shift) & 0xFF;
      assertTrue(Integer.toHexString(rgb), c > 150 && c < 230);
    }
    // (150,110) lies just above and to the left of the still's corner at (160,120).
    assertTrue(black(image, 150, 110));
  }

  // a scene command the scene stream could carry, written with the program's encoders and handed to the running SceneObject
  static byte[] anchorScene(String url, float radius, float plainX) throws Exception {
    ConfigHeader cfg = new ConfigHeader(10, 10, true);
    Hashtable enc = new Hashtable();
    ContainerNode circle = new ContainerNode(15, new Value[1], 2, cfg, enc);
    circle.children[0] = new FloatRecord(radius);
    ContainerNode shape = new ContainerNode(80, new Value[2], 3, cfg, enc);
    shape.children[1] = circle;
    SlotNode anchor = new SlotNode(0, new Value[7], 2, 4, cfg, enc);
    anchor.children[5] = new ValueList(new StringOrIndex(url));
    anchor.addChild(shape);
    ValueList corners = new ValueList(new PairFloatRecord(plainX - 10, -10));
    corners.add(new PairFloatRecord(plainX + 10, -10));
    corners.add(new PairFloatRecord(plainX, 10));
    ContainerNode points = new ContainerNode(24, new Value[1], 5, cfg, enc);
    points.children[0] = corners;
    ContainerNode faces = new ContainerNode(48, new Value[11], 6, cfg, enc);
    faces.children[4] = points;
    ContainerNode plain = new ContainerNode(80, new Value[2], 7, cfg, enc);
    plain.children[1] = faces;
    RootNode root = new RootNode(1, cfg, enc);
    root.addChild(anchor);
    root.addChild(plain);
    RecordList list = new RecordList();
    list.add(new ReplaceSceneRecord(root));
    BitBuffer out = new BitBuffer(1000);
    list.write(out, cfg, enc);
    return out.toByteArray();
  }

  void click(int x, int y) {
    view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false));
  }

  @Test
  public void aClickOnAnAnchorsGeometryFollowsItsLink() throws Exception {
    play(TestMedia.jpeg());
    waitFor("the still", 5000, () -> events.sizes.contains("160x120"));
    Scene scene = ((VideoRenderer)view).getScene();
    // Writing the encoded bytes to the scene's player replaces the JPEG's scene; the clicks below
    // then test hit testing against the new geometry.
    scene.player.write(anchorScene("http://example.com/page.html", 40F, 100F));
    // the scene is now 2*110 wide and 80 high: circle at the centre, triangle at x=+100
    waitFor("the new scene", 3000, () -> events.sizes.contains("220x80"));
    waitFor("the circle", 3000, () -> !black(shot(), 240, 180));
    // With the scene centred at (240,180), x + 100 hits the triangle, which has no anchor,
    // (275,145) is 35√2 ≈ 49.5 from the centre and so outside radius 40, and (5,5) is off the
    // scene; none of these may report a link.
    click(240 + 100, 180);
    click(240 + 35, 180 - 35);
    click(5, 5);
    Thread.sleep(300);
    assertTrue("clicks outside the anchor's circle: " + events.links, events.links.isEmpty());
    // (260,200) is 20√2 ≈ 28 from the centre, inside the circle, so the anchor's URL is reported.
    click(240 + 20, 180 + 20);
    waitFor("the link", 2000, () -> events.links.contains("http://example.com/page.html"));
  }

  @Test
  public void aClipBoxTakesItsRightAndTopMargins() {
    // A texture object is initialised as its own layer with this state and then placed, with no
    // player involved.
    BasicNodeState state = new BasicNodeState();
    state.clipped = true;
    state.marginLeft = -10;
    state.marginRight = 20;
    state.marginTop = 30;
    state.marginBottom = -5;
    MapObject o = new TextureObject(null, null, null);
    o.init((Layer)o, state, null, null);
    // From the expected box: left 100 - 10 = 90, width 10 + 20 = 30, top 100 - 30 = 70, height 30
    // + 5 = 35, so each margin extends the box from the placement point, and the negative left and
    // bottom margins reach left and down.
    o.setPlacement(100, 100, 1, 1, true);
    // scene y runs up: the box's top edge is at screen y 100 - 30
    assertEquals(new java.awt.Rectangle(90, 70, 30, 35), o.getBounds());
  }
}
