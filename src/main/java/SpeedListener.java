/**
 * Comparison function: given a number, return true or false depending on
 * whether that number satisfies the comparison.
 */
public interface SpeedListener {

  /**
   * Gets true if the given number satisfies this predicate.
   *
   * @param number The number to test
   * @returns Whether the number satisfies this predicate
   */
  boolean test(double number);
}
