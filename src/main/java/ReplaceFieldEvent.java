// Scene command: replace a field's value (record ChunkBox).
public class ReplaceFieldEvent extends EventFactory {
  public void handle(Handler handler) {
    ChunkBox rec = (ChunkBox)record;
    handler.replaceField(rec.getNodeId(), rec.getFieldCode(), rec.getValue());
  }
}
