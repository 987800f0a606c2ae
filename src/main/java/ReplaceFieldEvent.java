// Scene command: replace a field's value (record ChunkBox).
public class ReplaceFieldEvent extends SceneCommand {
  public void handle(Scene handler) {
    ChunkBox rec = (ChunkBox)record;
    handler.replaceField(rec.getNodeId(), rec.getFieldCode(), rec.getValue());
  }
}
