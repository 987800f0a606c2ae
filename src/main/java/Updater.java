// The traversal's eighth argument, handed down unchanged (and to NodeState.withStyle).
public interface Updater {
}
