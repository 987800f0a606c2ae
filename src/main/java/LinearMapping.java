/**
 * A linear time mapping (offset and scale), such as TimeMapping: a rate change for the
 * clocks of a group of streams (EsDecoder.update, ClockManager.applyUpdate).
 */
public interface LinearMapping {
  double getOffset();

  double getScale();
}
