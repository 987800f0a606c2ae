// Scene command: replace a route (record PayloadBox7).
public class ReplaceRouteEvent extends EventFactory {
  public void handle(Handler handler) {
    PayloadBox7 rec = (PayloadBox7)record;
    handler.replaceRoute(rec.getRouteId(), rec.getRoute());
  }
}
