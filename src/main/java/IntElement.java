/**
 * Int accessor that IntItem implements; IntList copies values through it.
 */
public interface IntElement extends Target {
  int getValue();
}
