// Linear transform helper tracking a scale and an offset pair
public final class Transform2D implements Cloneable, LinearMapping {
  private double inputOffset, outputOffset, scale;

  // Creates an unscaled transform with both offsets set to the same value
  public Transform2D(double offset) {
    this();
    outputOffset = offset;
    inputOffset = offset;
  }

  // Private constructor used by clone()
  private Transform2D() {
    scale = 1.0D;
  }

  // Returns a copy re-based at the given value, its scale times the settings' factor while enabled
  public Transform2D scaledBy(double v, ScaleSettings spec) {
    Transform2D t = (Transform2D)this.clone();
    double multiplier = 1.0D;
    if(spec.enabled.getValue()) {
      multiplier = spec.factor.getFloat();
    }
    t.set(v, multiplier * t.scale);
    return t;
  }

  // Convenience wrapper that re-bases at the current offset
  public Transform2D applyScale(ScaleSettings scaler) {
    return this.scaledBy(this.inputOffset, scaler);
  }

  public Object clone() {
    Transform2D clone = new Transform2D();
    clone.scale = scale;
    clone.inputOffset = inputOffset;
    clone.outputOffset = outputOffset;
    return clone;
  }

  // Linear scale factor
  public double getScale() {
    return scale;
  }

  // Input offset the transform is based at
  public double getOffset() {
    return inputOffset;
  }

  // Maps a scalar input through the transform
  public double map(double v) {
    return (v - this.inputOffset) * scale + outputOffset;
  }

  // Resets both offsets to the given value while disabling scaling
  public void reset(double offset) {
    outputOffset = offset;
    inputOffset = offset;
    scale = 1.0D;
  }

  // Sets both scale and offset after mapping a raw value
  public void set(double rawOffset, double scale) {
    outputOffset = map(rawOffset);
    inputOffset = rawOffset;
    this.scale = scale;
  }

  // Manually overrides the mapping relationship
  public void setOffset(double inputOffset, double outputOffset) {
    this.outputOffset = outputOffset;
    this.inputOffset = inputOffset;
  }

  public void assign(LinearMapping transform) {
    set(transform.getOffset(), transform.getScale());
  }
}
