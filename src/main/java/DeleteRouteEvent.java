// Scene command: delete a route (record DeleteRouteRecord).
public class DeleteRouteEvent extends SceneCommand {
  public void handle(Scene handler) {
    DeleteRouteRecord rec = (DeleteRouteRecord)record;
    handler.deleteRoute(rec.getRouteId());
  }
}
