// Scene command: delete a node (record DeleteNodeRecord).
public class DeleteNodeEvent extends SceneCommand {
  public void handle(Scene handler) {
    DeleteNodeRecord rec = (DeleteNodeRecord)record;
    handler.deleteNode(rec.getNodeId());
  }
}
