// Scene command: replace a node (record ReplaceNodeRecord).
public class ReplaceNodeEvent extends SceneCommand {
  public void handle(Scene handler) {
    ReplaceNodeRecord rec = (ReplaceNodeRecord)record;
    handler.replaceNode(rec.getNodeId(), rec.getNode());
  }
}
