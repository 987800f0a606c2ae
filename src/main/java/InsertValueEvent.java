// Scene command: insert a value into a list field (record IndexedFrameWriter).
public class InsertValueEvent extends SceneCommand {
  public void handle(Scene handler) {
    IndexedFrameWriter rec = (IndexedFrameWriter)record;
    handler.changeValue(rec.getNodeId(), rec.getFieldCode(), rec.getKind(), rec.getPosition(), rec.getValue(), true);
  }
}
