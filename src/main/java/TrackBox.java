public final class TrackBox extends LayerNode {

    private Track track;

    public TrackBox(ElementBase root) {
        super(root);
    }

    public TrackBox(Scope group, int startOffset, int contentLength, int flags, String name) {
        super(group, startOffset, contentLength, flags, name);
    }

    public void setTrackData(Value declarationHolder) {
        this.track = (Track) resolve((ContainerNode) declarationHolder);
    }

    public Scope getTrack() {
        return (Scope) this.track;
    }

    public void visit(Target target) {
    }

    public void setTrackEntry(Scope entry) {
        this.track = (Track) entry;
    }
}
