// Scene command: replace the scene (record Section).
public class ReplaceSceneEvent extends SceneCommand {
  public void handle(Scene handler) {
    Section rec = (Section)record;
    handler.replaceScene(rec.getRoot(), rec.getRoutes());
  }
}
