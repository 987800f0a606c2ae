// Scene command: replace the scene (record Section).
public class ReplaceSceneEvent extends EventFactory {
  public void handle(Handler handler) {
    Section rec = (Section)record;
    handler.replaceScene(rec.getRoot(), rec.getRoutes());
  }
}
