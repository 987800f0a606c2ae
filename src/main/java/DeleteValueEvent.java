// Scene command: delete a value from a list field (record DeleteValueRecord).
public class DeleteValueEvent extends SceneCommand {
  public void handle(Scene handler) {
    DeleteValueRecord rec = (DeleteValueRecord)record;
    handler.changeValue(rec.getNodeId(), rec.getFieldCode(), rec.getKind(), rec.getPosition(), null, false);
  }
}
