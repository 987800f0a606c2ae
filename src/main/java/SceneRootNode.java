// A runtime node that may be the root of a scene.
public interface SceneRootNode {
}
