import java.util.Hashtable;

/**
 * Root of a scene: the ordered grouping node (type 64), whose children
 * field (2) holds the scene's nodes.
 */
public class RootNode extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, null,
  };

  public RootNode() {
    super(64, defaultValues, 2);
  }

  public RootNode(int id, ConfigHeader context, Hashtable nodesById) {
    super(64, defaultValues, 2, id, context, nodesById);
  }
}
