// Scene command: replace a value of a list field (record ReplaceValueRecord).
public class ReplaceValueEvent extends SceneCommand {
  public void handle(Scene handler) {
    ReplaceValueRecord rec = (ReplaceValueRecord)record;
    handler.changeValue(rec.getNodeId(), rec.getFieldCode(), rec.getKind(), rec.getPosition(), rec.getValue(), false);
  }
}
