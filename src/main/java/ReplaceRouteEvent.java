// Scene command: replace a route (record ReplaceRouteRecord).
public class ReplaceRouteEvent extends SceneCommand {
  public void handle(Scene handler) {
    ReplaceRouteRecord rec = (ReplaceRouteRecord)record;
    handler.replaceRoute(rec.getRouteId(), rec.getRoute());
  }
}
