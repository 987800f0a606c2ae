/**
 * A target that exposes its color as an RGB float array.
 */
public interface ColorElement extends Target {
  float[] getRgb();
}
