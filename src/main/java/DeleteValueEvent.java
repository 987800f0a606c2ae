// Scene command: delete a value from a list field (record TrackHeaderBox).
public class DeleteValueEvent extends EventFactory {
  public void handle(Handler handler) {
    TrackHeaderBox rec = (TrackHeaderBox)record;
    handler.changeValue(rec.getNodeId(), rec.getFieldCode(), rec.getKind(), rec.getPosition(), null, false);
  }
}
