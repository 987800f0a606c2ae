// Scene command: insert a node into a grouping node (record ReferenceValue).
public class InsertNodeEvent extends SceneCommand {
  public void handle(Scene handler) {
    ReferenceValue rec = (ReferenceValue)record;
    handler.insertNode(rec.getParentId(), rec.getKind(), rec.getPosition(), rec.getNode());
  }
}
