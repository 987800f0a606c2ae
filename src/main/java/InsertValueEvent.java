// Scene command: insert a value into a list field (record IndexedFrameWriter).
public class InsertValueEvent extends EventFactory {
  public void handle(Handler handler) {
    IndexedFrameWriter rec = (IndexedFrameWriter)record;
    handler.changeValue(rec.getNodeId(), rec.getFieldCode(), rec.getKind(), rec.getPosition(), rec.getValue(), true);
  }
}
