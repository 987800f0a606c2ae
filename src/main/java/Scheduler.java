/**
 * The scheduling service a Player may be bound to (Player.bind); only handed on to Scene.register.
 */
public interface Scheduler {
}
