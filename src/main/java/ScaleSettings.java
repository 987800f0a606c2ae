/**
 * The fields TimeMapping.scaledBy rescales a time mapping by: the factor, while enabled is set.
 */
public class ScaleSettings {
  public BooleanField enabled;
  public FloatItem factor;
}
