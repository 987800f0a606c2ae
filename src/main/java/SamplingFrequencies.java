/** Sampling frequencies of MPEG-4 audio */
public class SamplingFrequencies {
  // lowest frequency that maps to each index (nearest-rate ranges)
  private static final int[] LOWEST = { 92017, 75132, 55426, 46009, 37566, 27713,
      23004, 18783, 13856, 11502, 9391 };

  /** sampling frequency index (0-11) of a sampling frequency in Hz */
  public static int samplingIndex(int rate) {
    int index = 0;
    while (index < LOWEST.length && rate < LOWEST[index]) {
      index++;
    }
    return index;
  }
}
