// Linear transform helper tracking a scale and an offset pair
public final class TimeMapping implements Cloneable, LinearMapping {
  private double inputOffset, outputOffset, scale;

  // Creates an unscaled transform with both offsets set to the same value
  public TimeMapping(double offset) {
    this();
    outputOffset = offset;
    inputOffset = offset;
  }

  // Private constructor used by clone()
  private TimeMapping() {
    scale = 1.0D;
  }

  // Returns a copy re-based at the given value, its scale times the settings' factor while enabled
  public TimeMapping scaledBy(double v, ScaleSettings spec) {
    TimeMapping t = (TimeMapping)this.clone();
    double multiplier = 1.0D;
    if(spec.enabled.getValue()) {
      multiplier = spec.factor.getFloat();
    }
    t.set(v, multiplier * t.scale);
    return t;
  }

  // Convenience wrapper that re-bases at the current offset
  public TimeMapping applyScale(ScaleSettings scaler) {
    return this.scaledBy(this.inputOffset, scaler);
  }

  public Object clone() {
    TimeMapping clone = new TimeMapping();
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
