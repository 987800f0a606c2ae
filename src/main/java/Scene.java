/*
 * Holds the live scene that decoded commands change: the root node, a map from node ids to nodes,
 * and a list of routes. Each command decodes its incoming node data through decode, which points
 * the static building at this scene while nodes are built. The command then edits the tree, the id
 * map or the routes, and marks the scene dirty. A field change goes through fieldChanged, which
 * copies the value along matching routes. The methods that edit the tree and the routes are
 * synchronized on the scene.
 */
import java.util.Hashtable;
import java.util.Vector;

// The scene the scene commands act on: the runtime root, the nodes by id and the routes.
public class Scene {
  // the scene whose nodes are being decoded (nodes given by id are looked up in it)
  static Scene building;

  protected SceneObject player;
  protected LinkHandler linkHandler;
  // the scene's coordinates are in pixels
  public boolean pixelMetric;
  // scene size, -1 = none given
  public int width = -1;
  public int height = -1;

  private SceneNode root;
  private final Hashtable nodes = new Hashtable();
  private final Vector routes = new Vector();
  /**
   * Set by every change, and read and cleared by takeDirty.
   */
  private boolean dirty;

  // one route: copies the source field's value to the target field when the source changes
  private static final class Route {
    int id;
    NodeField source;
    NodeField target;
    /**
     * True while this route's copy is being passed on, so a loop of routes does not copy through
     * it a second time.
     */
    boolean firing;
  }

  public void register(SceneObject player, LinkHandler linkHandler, Scheduler scheduler, TimeProvider clock) {
    this.player = player;
    this.linkHandler = linkHandler;
  }

  public void setPixelMetric(boolean pixelMetric) {
    this.pixelMetric = pixelMetric;
  }

  public void setSceneSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public synchronized SceneNode getRoot() {
    return root;
  }

  public synchronized SceneNode getNode(int id) {
    return (SceneNode)nodes.get(new Integer(id));
  }

  void putNode(int id, SceneNode node) {
    nodes.put(new Integer(id), node);
  }

  public synchronized void invalidate() {
    dirty = true;
  }

  // true if the scene changed since the last call
  public synchronized boolean takeDirty() {
    boolean d = dirty;
    dirty = false;
    return d;
  }

  public void handleLink(LinkEvent event) {
    if (linkHandler != null) {
      linkHandler.handle(event);
    }
  }

  // a field changed: pass its value along the routes that start at it
  synchronized void fieldChanged(NodeField field) {
    dirty = true;
    for (int i = 0; i < routes.size(); i++) {
      Route r = (Route)routes.elementAt(i);
      if (r.source == field && !r.firing) {
        SceneNode target = r.target.getOwner();
        // The copy happens only when the target has no owner, or when its owner's checkInput
        // accepts the source with a result of 1.
        if (target == null || target.checkInput(r.target, field, null) == 1) {
          r.target.copyFrom(field);
          // firing stays set while markDirty runs, so if that leads back here through a loop of
          // routes this route is skipped; finally clears it even when markDirty throws.
          r.firing = true;
          try {
            r.target.markDirty();
          } finally {
            r.firing = false;
          }
        }
      }
    }
  }

  /**
   * Returns the first field of node whose out index (when out is true) or in index equals code, or
   * null when node is null or no field matches.
   */
  private static NodeField findField(SceneNode node, int code, boolean out) {
    for (int i = 0; node != null && i < node.getFieldCount(); i++) {
      NodeField f = node.getField(i);
      if ((out ? f.getOutIndex() : f.getInIndex()) == code) {
        return f;
      }
    }
    return null;
  }

  private NodeField inField(int id, int code) {
    return findField(getNode(id), code, false);
  }

  // decodes value in this scene: as a new entry (field null), as a new element of field, or into field
  private Object decode(NodeField field, Value value, boolean element) {
    // Locks on the class because building is static and shared by every scene; finally resets it
    // to null even when decoding throws.
    synchronized (Scene.class) {
      building = this;
      try {
        if (field == null) {
          return ObjectReader.readEntry((ContainerNode)value);
        } else if (element) {
          return ((ListField)field).createElement(value);
        }
        field.readFrom(value);
        return field;
      } finally {
        building = null;
      }
    }
  }

  /**
   * Ids and routes are cleared first, then the root is decoded, then the routes are added. This
   * order matters because addRoute looks up both ends by id among the new nodes; a route whose
   * ends are not found is dropped.
   */
  public synchronized void replaceScene(ContainerNode rootNode, RouteEntry[] routeList) {
    nodes.clear();
    routes.removeAllElements();
    SingleNodeField entry = (SingleNodeField)decode(null, rootNode, false);
    root = entry != null ? entry.getObject() : null;
    for (int i = 0; routeList != null && i < routeList.length; i++) {
      addRoute(routeList[i]);
    }
    dirty = true;
  }

  // kind: 0 = at pos, 2 = at the front, 3 = at the end
  public synchronized void insertNode(int parentId, int kind, int pos, ContainerNode node) {
    // Nothing happens when the parent id is unknown or is not a ChildContainer; the new node is
    // decoded only after the parent passes that check.
    SceneNode parent = getNode(parentId);
    if (parent instanceof ChildContainer) {
      SingleNodeField entry = (SingleNodeField)decode(null, node, false);
      if (entry != null) {
        ((ChildContainer)parent).addChild(kind, pos, entry);
      }
    }
  }

  public synchronized void deleteNode(int id) {
    SceneNode node = getNode(id);
    if (node != null) {
      nodes.remove(new Integer(id));
      replaceEverywhere(node, null);
    }
  }

  /**
   * An unknown id does nothing. The new node is decoded into a scratch PlainEntry, and its object
   * then takes old's place in the tree while old's routes are removed.
   */
  public synchronized void replaceNode(int id, ContainerNode node) {
    SceneNode old = getNode(id);
    if (old == null) {
      return;
    }
    nodes.remove(new Integer(id));
    PlainEntry entry = new PlainEntry(null, -1, -1, -1, null);
    decode(entry, node, false);
    replaceEverywhere(old, entry.getObject());
  }

  // puts node (null = removes) wherever old is held, and drops old's routes
  private void replaceEverywhere(SceneNode old, SceneNode node) {
    for (int i = routes.size() - 1; i >= 0; i--) {
      Route r = (Route)routes.elementAt(i);
      if (r.source.getOwner() == old || r.target.getOwner() == old) {
        routes.removeElementAt(i);
      }
    }
    if (root == old) {
      root = node;
    } else {
      replaceIn(root, old, node);
    }
    dirty = true;
  }

  /**
   * Searches the tree under parent depth first. A matching single holder is set and not searched
   * further. Child lists are walked from the end, so removing an element does not shift those not
   * yet seen, and each changed list is marked dirty once.
   */
  private static void replaceIn(SceneNode parent, SceneNode old, SceneNode node) {
    for (int i = 0; parent != null && i < parent.getFieldCount(); i++) {
      NodeField f = parent.getField(i);
      if (f instanceof SingleNodeField) {
        SingleNodeField holder = (SingleNodeField)f;
        if (holder.getObject() == old) {
          holder.setObject(node);
          f.markDirty();
        } else {
          replaceIn(holder.getObject(), old, node);
        }
      } else if (f instanceof ChildNodeList) {
        Vector list = ((ChildNodeList)f).getList();
        boolean changed = false;
        for (int j = list.size() - 1; j >= 0; j--) {
          SingleNodeField holder = (SingleNodeField)list.elementAt(j);
          if (holder.getObject() != old) {
            replaceIn(holder.getObject(), old, node);
          } else if (node == null) {
            list.removeElementAt(j);
            changed = true;
          } else {
            holder.setObject(node);
            changed = true;
          }
        }
        if (changed) {
          f.markDirty();
        }
      }
    }
  }

  public synchronized void replaceField(int id, int code, Value value) {
    NodeField field = inField(id, code);
    // The field is decoded in place only when its owner's checkInput returns 1 for the new value;
    // otherwise the command is ignored.
    if (field != null && field.getOwner().checkInput(field, null, value) == 1) {
      decode(field, value, false);
      field.markDirty();
    }
  }

  // kind: 0 = at pos, 2 = first, 3 = last; value null deletes the element there, else it is inserted there or replaces it
  public synchronized void changeValue(int id, int code, int kind, int pos, Value value, boolean insert) {
    NodeField field = inField(id, code);
    if (field instanceof ListField) {
      Vector list = ((ListField)field).getList();
      // For example, a list of 3 gives last 2 when replacing, so kind 3 replaces element 2 and pos
      // 5 is ignored. When inserting, last is 3, so kind 3 appends. Any other kind gives -1, and
      // nothing changes.
      int last = insert ? list.size() : list.size() - 1;
      int at = kind == 0 ? pos : kind == 2 ? 0 : kind == 3 ? last : -1;
      if (at >= 0 && at <= last) {
        if (value == null) {
          list.removeElementAt(at);
        } else if (insert) {
          list.insertElementAt(decode(field, value, true), at);
        } else {
          list.setElementAt(decode(field, value, true), at);
        }
        field.markDirty();
      }
    }
  }

  public synchronized void addRoute(RouteEntry entry) {
    Route r = new Route();
    // A route is kept only when both fields exist, with the source matched on its out index and
    // the target on its in index.
    r.id = entry.hasId() ? entry.getRouteId() : -1;
    r.source = findField(getNode(entry.getSourceNodeId()), entry.getSourceFieldCode(), true);
    r.target = inField(entry.getTargetNodeId(), entry.getTargetFieldCode());
    if (r.source != null && r.target != null) {
      routes.addElement(r);
    }
  }

  public synchronized void deleteRoute(int id) {
    for (int i = routes.size() - 1; i >= 0; i--) {
      if (((Route)routes.elementAt(i)).id == id) {
        routes.removeElementAt(i);
      }
    }
  }

  /**
   * The old route is removed even when the new entry's ends are not found.
   */
  public synchronized void replaceRoute(int id, RouteEntry entry) {
    deleteRoute(id);
    addRoute(entry);
  }
}
