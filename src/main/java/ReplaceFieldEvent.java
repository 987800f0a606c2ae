// Scene command: replace a field's value (record ReplaceFieldRecord).
public class ReplaceFieldEvent extends SceneCommand {
  public void handle(Scene handler) {
    ReplaceFieldRecord rec = (ReplaceFieldRecord)record;
    handler.replaceField(rec.getNodeId(), rec.getFieldCode(), rec.getValue());
  }
}
