// Scene command: replace a node (record SampleBox).
public class ReplaceNodeEvent extends EventFactory {
  public void handle(Handler handler) {
    SampleBox rec = (SampleBox)record;
    handler.replaceNode(rec.getNodeId(), rec.getNode());
  }
}
