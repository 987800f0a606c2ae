// Scene command: replace the scene (record ReplaceSceneRecord).
public class ReplaceSceneEvent extends SceneCommand {
  public void handle(Scene handler) {
    ReplaceSceneRecord rec = (ReplaceSceneRecord)record;
    handler.replaceScene(rec.getRoot(), rec.getRoutes());
  }
}
