/**
 * Target whose value is exposed as an array of float components.
 */
public interface Vec2Element extends Target {
  float[] getComponents();
}
