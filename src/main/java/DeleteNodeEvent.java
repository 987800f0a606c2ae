// Scene command: delete a node (record IndexBox).
public class DeleteNodeEvent extends SceneCommand {
  public void handle(Scene handler) {
    IndexBox rec = (IndexBox)record;
    handler.deleteNode(rec.getNodeId());
  }
}
