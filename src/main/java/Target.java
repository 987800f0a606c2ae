// The value side of a field: what an assignment or a route copies from.
public interface Target {
}
