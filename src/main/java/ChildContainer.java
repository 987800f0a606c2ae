// A grouping node that takes children from the insert-node command.
public interface ChildContainer {
  // kind: 0 = at pos, 2 = at the front, 3 = at the end
  void addChild(int kind, int pos, SingleNodeField child);
}
