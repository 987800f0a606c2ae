/**
 * Float accessor that FloatItem implements and that its copyFrom reads.
 */
public interface FloatElement extends Target {
  float getFloat();
}
