public interface TaggedItem extends Target {
}
