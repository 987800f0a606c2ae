/**
 * Describes a PCM audio format and hands out raw bytes from data. getBytesPerSecond multiplies the
 * rate by bytes per sample and by channel count, so 22050 Hz, 16-bit and stereo give 22050*2*2 =
 * 88200. write2 copies up to len bytes from data at the current offset into b starting at off,
 * then advances offset and returns the number copied. It returns -1 once data is null or fully
 * read, so repeated calls stream data in chunks.
 */
public class SampleFormat {

  private static boolean verbose = false;
  private static boolean traceWrites = false;

  public int getBytesPerSecond() {
    return sampleRate * (sixteenBit ? 2 : 1) * (stereo ? 2 : 1);
  }

  public int getSampleRate() {
    return sampleRate;
  }

  public boolean isStereo() {
    return stereo;
  }

  public boolean isExhausted() {
    if (data == null) {
      return true;
    }
    return offset >= data.length;
  }

  public boolean is16Bit() {
    return sixteenBit;
  }

  public int write2(byte b[], int off, int len) {
    int start;

    if (traceWrites) {
      System.out.println(hashCode() + " AudioHeader: write() len=" + len);
    }

    if (verbose) {
      System.out.println(hashCode()
          + " AudioHeader: headerLength = " + data.length
          + " currentOffset = " + offset);
    }

    if (isExhausted()) {
      return -1;
    }

    for (start = off; (len > 0) && (offset < data.length); len--) {
      if (verbose) {
        System.out.print(" " + Integer.toHexString(data[offset] & 0xff));
      }
      b[off++] = data[offset++];
    }

    if (verbose) {
      System.out.println();
    }

    return off - start;
  }

  public SampleFormat(int sampleRate, boolean bit16, boolean isStereo) {
    this.sampleRate = sampleRate;
    this.stereo = isStereo;
    this.sixteenBit = bit16;
    offset = 0;
  }

  private int offset;
  public byte data[];
  private int sampleRate;
  private boolean stereo;
  private boolean sixteenBit;
  private String typeName = "Audio";
}
