public interface ValueEntry extends Target {
  int getValue();
}
