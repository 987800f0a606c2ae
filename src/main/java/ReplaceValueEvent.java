// Scene command: replace a value of a list field (record ChunkIndexBox).
public class ReplaceValueEvent extends SceneCommand {
  public void handle(Scene handler) {
    ChunkIndexBox rec = (ChunkIndexBox)record;
    handler.changeValue(rec.getNodeId(), rec.getFieldCode(), rec.getKind(), rec.getPosition(), rec.getValue(), false);
  }
}
