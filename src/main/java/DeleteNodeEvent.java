// Scene command: delete a node (record IndexBox).
public class DeleteNodeEvent extends EventFactory {
  public void handle(Handler handler) {
    IndexBox rec = (IndexBox)record;
    handler.deleteNode(rec.getNodeId());
  }
}
