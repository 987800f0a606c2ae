/**
 * The scheduling service a SceneObject may be bound to (SceneObject.bind); only handed on to Scene.register.
 */
public interface Scheduler {
}
