// Scene command: replace a route (record PayloadBox7).
public class ReplaceRouteEvent extends SceneCommand {
  public void handle(Scene handler) {
    PayloadBox7 rec = (PayloadBox7)record;
    handler.replaceRoute(rec.getRouteId(), rec.getRoute());
  }
}
