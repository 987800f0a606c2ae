// Scene command: insert a value into a list field (record InsertValueRecord).
public class InsertValueEvent extends SceneCommand {
  public void handle(Scene handler) {
    InsertValueRecord rec = (InsertValueRecord)record;
    handler.changeValue(rec.getNodeId(), rec.getFieldCode(), rec.getKind(), rec.getPosition(), rec.getValue(), true);
  }
}
