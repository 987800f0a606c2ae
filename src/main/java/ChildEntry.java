/**
 * Single-node field holding one child node: readFrom decodes a ContainerNode into it, setObject
 * replaces it, getObject returns it as a SceneNode, and copyFrom leaves it unchanged.
 */
public final class ChildEntry extends SingleNodeField {

    private ChildNode track;

    public ChildEntry(ListField list) {
        super(list);
    }

    public ChildEntry(SceneNode owner, int defIndex, int inIndex, int outIndex, String name) {
        super(owner, defIndex, inIndex, outIndex, name);
    }

    public void readFrom(Value value) {
        this.track = (ChildNode) decodeObject((ContainerNode) value);
    }

    public SceneNode getObject() {
        return (SceneNode) this.track;
    }

    public void copyFrom(Target target) {
    }

    public void setObject(SceneNode object) {
        this.track = (ChildNode) object;
    }
}
