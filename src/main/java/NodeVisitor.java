// Collects what a traversal of the scene meets: a node reports itself when the traversal's
// mask asks for its kind (1 = a shape to draw, 2048 = an anchor).
public interface NodeVisitor {
  void visit(SceneNode node, int kind, int reason, NodeState state, TimeMapping transform, boolean visible, GroupingNode group, NodeState groupState);
}
