public final class TrackBox extends LayerNode {

    private Track track;

    public TrackBox(ListBase root) {
        super(root);
    }

    public TrackBox(Scope group, int startOffset, int contentLength, int flags, String name) {
        super(group, startOffset, contentLength, flags, name);
    }

    public void readFrom(Value declarationHolder) {
        this.track = (Track) decodeObject((ContainerNode) declarationHolder);
    }

    public Scope getObject() {
        return (Scope) this.track;
    }

    public void copyFrom(Target target) {
    }

    public void setObject(Scope entry) {
        this.track = (Track) entry;
    }
}
