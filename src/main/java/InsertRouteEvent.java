// Scene command: add a route (record PayloadBox0).
public class InsertRouteEvent extends SceneCommand {
  public void handle(Scene handler) {
    PayloadBox0 rec = (PayloadBox0)record;
    handler.addRoute(rec.getRoute());
  }
}
