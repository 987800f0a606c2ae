// Scene command: delete a route (record FlagBox).
public class DeleteRouteEvent extends EventFactory {
  public void handle(Handler handler) {
    FlagBox rec = (FlagBox)record;
    handler.deleteRoute(rec.getRouteId());
  }
}
