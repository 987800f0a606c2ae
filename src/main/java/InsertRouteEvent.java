// Scene command: add a route (record InsertRouteRecord).
public class InsertRouteEvent extends SceneCommand {
  public void handle(Scene handler) {
    InsertRouteRecord rec = (InsertRouteRecord)record;
    handler.addRoute(rec.getRoute());
  }
}
