/*
 * Builds AWT shapes in scene units from the geometry node, each kept with a colour and a filled
 * flag, and draws or hit-tests them in pixels. update clears and refills the parts and their union
 * box. draw and hitTest map each part through toPixels, which flips y. The offset and size getters
 * read the box, so they report zero until update has run.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

// A shape with vector geometry: a circle (CircleNode), a curve (Curve2DNode), an indexed
// face set (IndexedFaceSet2DNode), an indexed line set (IndexedLineSet2DNode) or a point set
// (PointSet2DNode), in the colours of its colour node. Scene units, y up.
public class GeometryObject extends ShapeObject {
  /**
   * Also used for every part when the colour node gives no colours.
   */
  private static final Color DEFAULT_COLOR = Color.white;
  // the parts: Shape, its Color, and whether it is filled
  private final Vector parts = new Vector();
  private Rectangle2D box = new Rectangle2D.Float();

  GeometryObject(ShapeNode shape, SceneNode geometry, VideoRendererImpl renderer) {
    super(shape, geometry, renderer);
  }

  private void add(Shape part, Color color, boolean filled) {
    parts.addElement(new Object[] {part, color, Boolean.valueOf(filled)});
    // The first part replaces the box rather than joining it, so the empty box at the origin never
    // stretches the bounds.
    box = parts.size() == 1 ? part.getBounds2D() : box.createUnion(part.getBounds2D());
  }

  private static Color colorAt(Color[] colors, int[] index, int i) {
    if (colors.length == 0) {
      return DEFAULT_COLOR;
    }
    // A part past the end of the index list uses its own number. The result is clamped, so with 3
    // colours an index of 5 picks colour 2 and -1 picks colour 0.
    int c = i < index.length ? index[i] : i;
    return colors[Math.max(0, Math.min(c, colors.length - 1))];
  }

  private static Vector2[] points(CoordinateNodeEntry coord) {
    return coord.getObject() != null ? coord.getCoordinate().point.getVectors() : new Vector2[0];
  }

  private static Color[] colors(ColorNodeEntry color) {
    return color.getObject() != null ? color.getColorNode().color.getColors() : new Color[0];
  }

  // the polygons or polylines of an index list (-1 ends one); all points when the list is empty
  private void addIndexed(Vector2[] p, int[] coordIndex, Color[] colors, int[] colorIndex, boolean filled) {
    int[] index = coordIndex;
    // An empty coordIndex means one path through all the points in order.
    if (index.length == 0) {
      index = new int[p.length];
      for (int i = 0; i < p.length; i++) {
        index[i] = i;
      }
    }
    GeneralPath path = null;
    int part = 0;
    // The loop runs one step past the end so the last path is added even without a trailing -1.
    // For example, 0,1,2,-1,2,3,0 over four points gives two parts, coloured by colorIndex entries
    // 0 and 1.
    for (int i = 0; i <= index.length; i++) {
      if (i == index.length || index[i] < 0) {
        if (path != null) {
          if (filled) {
            path.closePath();
          }
          add(path, colorAt(colors, colorIndex, part++), filled);
          path = null;
        }
      } else if (index[i] < p.length) {
        if (path == null) {
          path = new GeneralPath();
          path.moveTo(p[index[i]].x, p[index[i]].y);
        } else {
          path.lineTo(p[index[i]].x, p[index[i]].y);
        }
      }
    }
  }

  // type codes: 0 move to, 1 line to, 2 cubic curve to (3 points), 3 next cubic curve (2 points,
  // the first control point mirrors the last one); no codes = a line through all the points
  private void addCurve(Curve2DNode curve) {
    Vector2[] p = points(curve.point);
    int[] type = curve.type.getIndexes();
    if (p.length == 0) {
      return;
    }
    GeneralPath path = new GeneralPath();
    path.moveTo(p[0].x, p[0].y);
    float cx = p[0].x;
    float cy = p[0].y;
    // k is the next unused point, and cx, cy hold the last control point, which type 3 mirrors.
    int k = 1;
    // Without codes, each remaining point becomes a line; with codes, the loop takes one step per
    // code.
    for (int i = 0; type.length == 0 ? k < p.length : i < type.length; i++) {
      int t = type.length == 0 ? 1 : type[i];
      if (t == 0 && k < p.length) {
        path.moveTo(p[k].x, p[k].y);
        k++;
      } else if (t == 2 && k + 2 < p.length) {
        path.curveTo(p[k].x, p[k].y, p[k + 1].x, p[k + 1].y, p[k + 2].x, p[k + 2].y);
        cx = p[k + 1].x;
        cy = p[k + 1].y;
        k += 3;
        continue;
      } else if (t == 3 && k + 1 < p.length) {
        float x = (float)path.getCurrentPoint().getX();
        float y = (float)path.getCurrentPoint().getY();
        // A current point of (2,0) with a last control point of (1,1) gives a first control point
        // of (3,-1).
        path.curveTo(2 * x - cx, 2 * y - cy, p[k].x, p[k].y, p[k + 1].x, p[k + 1].y);
        cx = p[k].x;
        cy = p[k].y;
        k += 2;
        continue;
      } else if (k < p.length) {
        path.lineTo(p[k].x, p[k].y);
        k++;
      } else {
        break;
      }
      // After a move or a line the control point is the current point, so a following type 3
      // starts without a bend.
      cx = (float)path.getCurrentPoint().getX();
      cy = (float)path.getCurrentPoint().getY();
    }
    // Curves are always white and never filled.
    add(path, DEFAULT_COLOR, false);
  }

  boolean update() {
    // Any other node type leaves the parts empty, and the method always returns false.
    parts.removeAllElements();
    box = new Rectangle2D.Float();
    if (geometry instanceof CircleNode) {
      float r = ((CircleNode)geometry).radius.getFloat();
      add(new Ellipse2D.Float(-r, -r, 2 * r, 2 * r), DEFAULT_COLOR, true);
    } else if (geometry instanceof Curve2DNode) {
      addCurve((Curve2DNode)geometry);
    } else if (geometry instanceof IndexedFaceSet2DNode) {
      IndexedFaceSet2DNode faces = (IndexedFaceSet2DNode)geometry;
      addIndexed(points(faces.coord), faces.coordIndex.getIndexes(), colors(faces.color), faces.colorIndex.getIndexes(), true);
    } else if (geometry instanceof IndexedLineSet2DNode) {
      IndexedLineSet2DNode lines = (IndexedLineSet2DNode)geometry;
      addIndexed(points(lines.coord), lines.coordIndex.getIndexes(), colors(lines.color), lines.colorIndex.getIndexes(), false);
    } else if (geometry instanceof PointSet2DNode) {
      PointSet2DNode set = (PointSet2DNode)geometry;
      Vector2[] p = points(set.coord);
      Color[] c = colors(set.color);
      for (int i = 0; i < p.length; i++) {
        // Each point becomes a zero-size rectangle; with an empty index list, point i takes colour
        // i.
        add(new Rectangle2D.Float(p[i].x, p[i].y, 0F, 0F), colorAt(c, new int[0], i), false);
      }
    }
    return false;
  }

  // scene units to pixels, for the placement the MapObject holds
  private static AffineTransform toPixels(MapObject object) {
    // With scales of 1 and 2 and a screen position of (100,50), scene point (3,4) lands at
    // (105.5,41.5). The negative y scale turns scene y-up into screen y-down.
    return new AffineTransform(object.getNodeScaleX() * object.getScaleX(), 0, 0, -object.getNodeScaleY() * object.getScaleY(), object.getScreenX() - 0.5F, object.getScreenY() - 0.5F);
  }

  public float getOffsetX(float scale) {
    return (float)box.getCenterX() * scale;
  }

  public float getOffsetY(float scale) {
    // Negated for the same y flip.
    return (float)-box.getCenterY() * scale;
  }

  public float getWidth(float scale) {
    return (float)box.getWidth() * scale;
  }

  public float getHeight(float scale) {
    return (float)box.getHeight() * scale;
  }

  public boolean hitTest(int x, int y, Graphics g, MapObject object) {
    AffineTransform t = toPixels(object);
    for (int i = 0; i < parts.size(); i++) {
      Object[] part = (Object[])parts.elementAt(i);
      Shape s = t.createTransformedShape((Shape)part[0]);
      // Filled parts test against the exact shape; lines and points test against their pixel
      // bounding rectangle.
      if (((Boolean)part[2]).booleanValue() ? s.contains(x, y) : s.getBounds().contains(x, y)) {
        return true;
      }
    }
    return false;
  }

  public boolean isLoaded() {
    return true;
  }

  public void draw(Graphics g, MapObject object) {
    if (!visible) {
      return;
    }
    Graphics2D g2 = (Graphics2D)g;
    AffineTransform t = toPixels(object);
    for (int i = 0; i < parts.size(); i++) {
      Object[] part = (Object[])parts.elementAt(i);
      Shape s = t.createTransformedShape((Shape)part[0]);
      g2.setColor((Color)part[1]);
      if (!((Boolean)part[2]).booleanValue()) {
        g2.draw(s);
      } else {
        g2.fill(s);
      }
    }
  }
}
