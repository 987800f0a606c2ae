public final class TrackBox extends LayerNode {

    private Track track;

    public TrackBox(ListBase list) {
        super(list);
    }

    public TrackBox(Scope owner, int defIndex, int inIndex, int outIndex, String name) {
        super(owner, defIndex, inIndex, outIndex, name);
    }

    public void readFrom(Value value) {
        this.track = (Track) decodeObject((ContainerNode) value);
    }

    public Scope getObject() {
        return (Scope) this.track;
    }

    public void copyFrom(Target target) {
    }

    public void setObject(Scope object) {
        this.track = (Track) object;
    }
}
