public class AudioHeader {

  private static boolean verbose = false;
  private static boolean traceWrites = false;

  public int getScaledSize() {
    return frameSize * (sixteenBit ? 2 : 1) * (stereo ? 2 : 1);
  }

  public int getFrameSize() {
    return frameSize;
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
    int off2;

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

    for (off2 = off; (len > 0) && (offset < data.length); len--) {
      if (verbose) {
        System.out.print(" " + Integer.toHexString(data[offset] & 0xff));
      }
      b[off++] = data[offset++];
    }

    if (verbose) {
      System.out.println();
    }

    return off - off2;
  }

  public AudioHeader(int frameSize, boolean bit16, boolean isStereo) {
    this.frameSize = frameSize;
    this.stereo = isStereo;
    this.sixteenBit = bit16;
    offset = 0;
  }

  private int offset;
  public byte data[];
  private int frameSize;
  private boolean stereo;
  private boolean sixteenBit;
  private String typeName = "Audio";
}
