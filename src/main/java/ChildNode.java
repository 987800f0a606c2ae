// A runtime node that may sit in a children list.
public interface ChildNode {
}
