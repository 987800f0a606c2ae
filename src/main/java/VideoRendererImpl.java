/*
 * Runs a compositor loop on a daemon thread. Each pass of run calls tick under frameLock. tick
 * flushes the scene's player and walks the scene root with this object as the visitor, so visit
 * collects one ShapeObject per shape node. It then updates those objects, works out the scene size
 * and scale, and redraws an off-screen BufferedImage only when something changed. paint copies
 * that image to the canvas, and click hit-tests the shapes drawn last, topmost first.
 * currentScene, drawn and frame are replaced whole rather than edited, so the AWT thread reads
 * either the old reference or the new one.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Vector;

// The compositor. On its own thread, at the frame rate asked for, it applies the scene
// commands whose time has come, walks its Scene and draws what the shapes
// show into this component. A click on an anchor's geometry activates the anchor.
public class VideoRendererImpl extends Canvas implements VideoRenderer, NodeVisitor, Runnable {
  /**
   * Supplies the walk's time and, when speed scaling is on, the playback speed that shortens the
   * frame delay.
   */
  private final MediaClock clock;
  /**
   * Receives pixel-metric and video-size changes; it may be null, and each call site checks for
   * that.
   */
  private RendererListener listener;
  private volatile Scene currentScene = new Scene();
  private volatile Thread thread;
  /**
   * setDesiredRate ignores values of zero or below, so the delay divisor in run stays positive.
   */
  private volatile float desiredRate = 25F;
  /**
   * Measured about once a second in run; stop resets it to 0.
   */
  private volatile float actualRate;
  private volatile boolean scaling;
  private volatile boolean speedScaling;
  // pixels per scene unit before scaling (1 with pixel metrics)
  float unit = 1F;
  /**
   * The same state and time mapping are handed to the root's traverse on every tick.
   */
  private final NodeState rootState = NodeState.createInstance();
  private final TimeMapping timeMapping = new TimeMapping(0);
  // the shapes drawn last, in drawing order; those of the walk in progress
  private volatile Vector drawn = new Vector();
  /**
   * Filled by visit during the walk; it becomes drawn at the end of tick.
   */
  private Vector collected;
  /**
   * Last frame's shapes keyed by ShapeNode; visit removes each one it reuses, so whatever remains
   * after the walk is not carried over.
   */
  private Hashtable previous;
  /**
   * The picture that paint copies to the screen; null until the first drawn frame and again after
   * release.
   */
  private volatile BufferedImage frame;
  /**
   * Scene size last reported to the listener; -1 makes the next positive size count as new.
   */
  private int sceneWidth = -1;
  private int sceneHeight = -1;
  /**
   * Last pixel-metric flag reported; null until the first tick that has a root, so the listener
   * hears the flag on that tick.
   */
  private Boolean metrics;
  /**
   * A scale different from the previous frame's forces a new image and a redraw.
   */
  private float lastScale;
  // a thread started by prepare() may overlap the last frame of the one stop() ended
  private final Object frameLock = new Object();

  /**
   * Clicks on the canvas are routed to click on the AWT thread.
   */
  public VideoRendererImpl(MediaClock clock) {
    this.clock = clock;
    setBackground(Color.black);
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        click(e.getX(), e.getY());
      }
    });
  }

  public void attach(RendererListener listener) {
    this.listener = listener;
  }

  public java.awt.Component getComponent() {
    return this;
  }

  public Scene getScene() {
    return currentScene;
  }

  // a new scene to draw; starts the drawing thread
  public void prepare() {
    currentScene = new Scene();
    drawn = new Vector();
    // Clearing the sizes and the metric flag makes the next tick report them again for the new
    // scene.
    sceneWidth = -1;
    sceneHeight = -1;
    metrics = null;
    // Only one drawing thread is started; a running one keeps going and picks up the new scene at
    // its next tick.
    if (thread == null) {
      thread = new Thread(this, "Compositor");
      thread.setDaemon(true);
      thread.start();
    }
  }

  // stops drawing; the last picture stays
  public void stop() {
    // Clearing thread fails run's loop test at the next check; the thread is not interrupted, so
    // it may finish the frame it is on.
    thread = null;
    actualRate = 0F;
  }

  public void release() {
    stop();
    // A fresh empty scene and a null frame make paint fill the whole canvas with the background.
    currentScene = new Scene();
    drawn = new Vector();
    frame = null;
    repaint();
  }

  public void pause() {
    SceneObject player = currentScene.player;
    if (player != null) {
      player.pause();
    }
  }

  public void resume() {
    SceneObject player = currentScene.player;
    if (player != null) {
      player.resume();
    }
  }

  public float getRate() {
    return actualRate;
  }

  public float getDesiredRate() {
    return desiredRate;
  }

  public void setDesiredRate(float rate) {
    if (rate > 0F) {
      desiredRate = rate;
    }
  }

  public boolean isScaling() {
    return scaling;
  }

  public void setScaling(boolean scaling) {
    this.scaling = scaling;
  }

  public boolean isSpeedScaling() {
    return speedScaling;
  }

  public void setSpeedScaling(boolean speedScaling) {
    this.speedScaling = speedScaling;
  }

  public void run() {
    Thread me = Thread.currentThread();
    long countStart = System.currentTimeMillis();
    int count = 0;
    // The loop ends once stop clears thread, or once a prepare after stop installs a different
    // thread.
    while (thread == me) {
      long start = System.currentTimeMillis();
      synchronized (frameLock) {
        if (tick()) {
          count++;
        }
      }
      long now = System.currentTimeMillis();
      if (now - countStart >= 1000L) {
        // Frames are counted over the elapsed window, e.g. 24 frames in 1200 ms gives 20 per
        // second; the rate is reported as 0 if this thread was stopped meanwhile.
        actualRate = thread == me ? count * 1000F / (now - countStart) : 0F;
        count = 0;
        countStart = now;
      }
      // The delay is 1000 / (rate × speed) minus the time tick took, e.g. 25 fps at speed 2 gives
      // 20 ms, and 5 ms of work leaves 15 ms; a zero speed counts as 1, and the sleep is at least
      // 1 ms.
      double speed = speedScaling ? Math.abs(clock.getSpeed()) : 1D;
      long wait = (long)(1000D / (desiredRate * (speed > 0D ? speed : 1D))) - (now - start);
      try {
        Thread.sleep(Math.max(wait, 1L));
      } catch (InterruptedException e) {
      }
    }
  }

  // one frame: true when a picture was drawn
  private boolean tick() {
    // The scene reference is read once, so a prepare during the tick cannot switch scenes partway
    // through.
    Scene scene = currentScene;
    SceneObject player = scene.player;
    // The player and its media objects are flushed before the walk and committed at the end of the
    // tick.
    if (player != null) {
      player.flush();
      player.objects.flushAll();
    }
    boolean changed;
    Vector shapes;
    boolean hasScene;
    // The walk and the shape updates hold the scene's lock; click takes the same lock to set an
    // anchor's activate field.
    synchronized (scene) {
      // With pixel metrics or no scene size, one unit is one pixel; otherwise it is half the
      // shorter side, e.g. 320×240 gives 120 pixels per unit.
      unit = scene.pixelMetric || scene.width <= 0 || scene.height <= 0 ? 1F : Math.min(scene.width, scene.height) / 2F;
      SceneNode root = scene.getRoot();
      hasScene = root != null;
      collected = new Vector();
      previous = new Hashtable();
      for (int i = 0; i < drawn.size(); i++) {
        ShapeObject old = (ShapeObject)drawn.elementAt(i);
        previous.put(old.shape, old);
      }
      if (root != null) {
        // The walk calls back into visit for the nodes it reaches, at the clock's current time.
        root.traverse(this, 1, 64, 0, rootState, timeMapping, true, null, clock.getTime(), null, null);
      }
      // The non-short-circuit | makes takeDirty run on every tick, and the compound |= below calls
      // update on every shape even once changed is true.
      changed = scene.takeDirty() | !collected.equals(drawn);
      shapes = collected;
      for (int i = 0; i < shapes.size(); i++) {
        changed |= ((ShapeObject)shapes.elementAt(i)).update();
      }
    }
    // The pixel-metric flag is reported only when it differs from the last report, and only once
    // the scene has a root.
    if (hasScene && (metrics == null || metrics.booleanValue() != scene.pixelMetric)) {
      metrics = Boolean.valueOf(scene.pixelMetric);
      if (listener != null) {
        listener.setPixelMetric(scene.pixelMetric);
      }
    }
    int w = scene.width;
    int h = scene.height;
    if (w <= 0 || h <= 0) {
      // no size given: the size of what is drawn, around the scene's centre
      float maxX = 0F;
      float maxY = 0F;
      for (int i = 0; i < shapes.size(); i++) {
        ShapeObject o = (ShapeObject)shapes.elementAt(i);
        if (o.isLoaded()) {
          maxX = Math.max(maxX, Math.abs(o.getOffsetX(1F)) + o.getWidth(1F) / 2F);
          maxY = Math.max(maxY, Math.abs(o.getOffsetY(1F)) + o.getHeight(1F) / 2F);
        }
      }
      // Twice the largest half-extent from the centre, e.g. a 100-wide shape offset by 10 gives
      // maxX 60 and a width of 120; with nothing loaded the size is 0.
      w = (int)Math.ceil(2F * maxX);
      h = (int)Math.ceil(2F * maxY);
    }
    // A zero size is never reported and keeps the old one; a new size forces a redraw.
    if (w > 0 && h > 0 && (w != sceneWidth || h != sceneHeight)) {
      sceneWidth = w;
      sceneHeight = h;
      changed = true;
      if (listener != null) {
        listener.onVideoSizeChanged(w, h);
      }
    }
    int cw = getWidth();
    int ch = getHeight();
    boolean drew = false;
    // Nothing is drawn while the canvas has no area, though drawn and the player commit still
    // advance.
    if (cw > 0 && ch > 0) {
      // Until a scene size is known the canvas size stands in, so fit is 1.
      float sw = sceneWidth > 0 ? sceneWidth : cw;
      float sh = sceneHeight > 0 ? sceneHeight : ch;
      // Scaling fits the whole scene inside the canvas and keeps its aspect, e.g. a 320×240 scene
      // in a 640×360 canvas gives fit 1.5.
      float fit = scaling ? Math.min(cw / sw, ch / sh) : 1F;
      float s = unit * fit;
      BufferedImage image = frame;
      // The previous image is reused unless the canvas size or the scale changed.
      if (image == null || image.getWidth() != cw || image.getHeight() != ch || s != lastScale) {
        image = new BufferedImage(cw, ch, BufferedImage.TYPE_INT_RGB);
        changed = true;
      }
      lastScale = s;
      for (int i = 0; i < shapes.size(); i++) {
        ShapeObject o = (ShapeObject)shapes.elementAt(i);
        o.setPlacement(cw / 2F / s, ch / 2F / s, s, s, o.visible);
      }
      if (changed) {
        Graphics2D g = image.createGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, cw, ch);
        // The clip is the fitted scene rectangle centred in the canvas, e.g. 320×240 at fit 1.5 in
        // 640×360 gives x 80, y 0, width 480 and height 360.
        g.clipRect(Math.round((cw - sw * fit) / 2F), Math.round((ch - sh * fit) / 2F), Math.round(sw * fit), Math.round(sh * fit));
        for (int i = 0; i < shapes.size(); i++) {
          ShapeObject o = (ShapeObject)shapes.elementAt(i);
          // Shapes are drawn in list order, so later ones paint over earlier ones; click walks the
          // list backwards to match.
          if (o.isVisible() && o.isLoadedAndReady()) {
            o.draw(g);
          }
        }
        g.dispose();
        frame = image;
        drew = true;
        repaint();
      }
    }
    // drawn is updated even when nothing was painted, so click tests the current shapes.
    drawn = shapes;
    if (player != null) {
      player.objects.commit();
    }
    return drew;
  }

  // a node the walk met: a shape (kind 1) gets its MapObject, kept from the last frame if it can be
  public void visit(SceneNode node, int kind, int reason, NodeState state, TimeMapping transform, boolean visible, GroupingNode group, NodeState groupState) {
    if (kind != 1) {
      return;
    }
    ShapeNode shape = (ShapeNode)node;
    // Reuse needs the same geometry object and the same container as last frame; otherwise a new
    // ShapeObject is created and initialised, and a null from create skips the shape.
    ShapeObject object = (ShapeObject)previous.remove(shape);
    if (object == null || object.geometry != shape.geometry.getObject() || object.getContainer() != group) {
      object = ShapeObject.create(shape, this);
      if (object == null) {
        return;
      }
      object.init(object, state, group, groupState);
    } else {
      object.setStates(state, groupState);
    }
    object.visible = visible;
    collected.addElement(object);
  }

  // the image source of a shape's movie or image texture, through the scene's media objects
  VisualObject textureOf(ShapeNode shape) {
    // A source is found only for an AppearanceNode whose texture is a movie or image texture with
    // at least one link; the first link's object id is looked up in the player's media objects.
    SceneNode appearance = shape.appearance.getObject();
    SceneNode texture = appearance instanceof AppearanceNode ? ((AppearanceNode)appearance).texture.getObject() : null;
    LinkEventList url = texture instanceof MovieTextureNode ? ((MovieTextureNode)texture).url : texture instanceof ImageTextureNode ? ((ImageTextureNode)texture).url : null;
    SceneObject player = currentScene.player;
    if (url == null || url.getList().isEmpty() || player == null) {
      return null;
    }
    MediaObject media = player.objects.get(((LinkEvent)url.getList().firstElement()).getLink().objectId);
    return media instanceof VisualObject ? (VisualObject)media : null;
  }

  // the topmost shape under the point takes the click; inside an anchor, it activates the anchor
  void click(int x, int y) {
    Scene scene = currentScene;
    // drawn and frame are read once, without the scene lock; the frame's Graphics, if any, goes to
    // hitTest.
    Vector shapes = drawn;
    BufferedImage image = frame;
    Graphics g = image != null ? image.getGraphics() : null;
    // The list is walked backwards so the shape painted last wins; the first hit ends the search
    // even when it is not inside an anchor.
    for (int i = shapes.size() - 1; i >= 0; i--) {
      ShapeObject o = (ShapeObject)shapes.elementAt(i);
      if (o.isVisible() && o.isLoaded() && o.hitTest(x, y, g)) {
        if (o.getContainer() instanceof AnchorNode) {
          AnchorNode anchor = (AnchorNode)o.getContainer();
          // The flag is set under the scene lock so it cannot change during a tick's walk, then
          // the field is marked dirty.
          synchronized (scene) {
            anchor.activate.readFrom(new FlagValue(true));
            anchor.activate.markDirty();
          }
        }
        return;
      }
    }
  }

  /**
   * Skips AWT's default clear of the background before painting, so the canvas does not flash.
   */
  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    BufferedImage image = frame;
    g.setColor(getBackground());
    if (image != null) {
      g.drawImage(image, 0, 0, null);
      // Only the canvas areas outside the image are filled: the strip to its right and the strip
      // below it.
      g.fillRect(image.getWidth(), 0, getWidth() - image.getWidth(), getHeight());
      g.fillRect(0, image.getHeight(), image.getWidth(), getHeight() - image.getHeight());
    } else {
      g.fillRect(0, 0, getWidth(), getHeight());
    }
  }
}
