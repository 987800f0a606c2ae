/**
 * Empty abstract SceneNode base that the indexed face set and indexed line set nodes extend.
 */
public abstract class GeometryNode extends SceneNode {
}
