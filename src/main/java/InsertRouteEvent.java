// Scene command: add a route (record PayloadBox0).
public class InsertRouteEvent extends EventFactory {
  public void handle(Handler handler) {
    PayloadBox0 rec = (PayloadBox0)record;
    handler.addRoute(rec.getRoute());
  }
}
