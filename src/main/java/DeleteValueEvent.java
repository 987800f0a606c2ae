// Scene command: delete a value from a list field (record TrackHeaderBox).
public class DeleteValueEvent extends SceneCommand {
  public void handle(Scene handler) {
    TrackHeaderBox rec = (TrackHeaderBox)record;
    handler.changeValue(rec.getNodeId(), rec.getFieldCode(), rec.getKind(), rec.getPosition(), null, false);
  }
}
