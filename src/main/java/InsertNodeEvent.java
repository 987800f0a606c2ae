// Scene command: insert a node into a grouping node (record InsertNodeRecord).
public class InsertNodeEvent extends SceneCommand {
  public void handle(Scene handler) {
    InsertNodeRecord rec = (InsertNodeRecord)record;
    handler.insertNode(rec.getParentId(), rec.getKind(), rec.getPosition(), rec.getNode());
  }
}
