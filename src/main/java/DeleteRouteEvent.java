// Scene command: delete a route (record FlagBox).
public class DeleteRouteEvent extends SceneCommand {
  public void handle(Scene handler) {
    FlagBox rec = (FlagBox)record;
    handler.deleteRoute(rec.getRouteId());
  }
}
