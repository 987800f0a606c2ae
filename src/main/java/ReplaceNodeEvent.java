// Scene command: replace a node (record SampleBox).
public class ReplaceNodeEvent extends SceneCommand {
  public void handle(Scene handler) {
    SampleBox rec = (SampleBox)record;
    handler.replaceNode(rec.getNodeId(), rec.getNode());
  }
}
