/**
 * A boolean value
 */
public class FlagValue extends ScalarValue {
  private boolean flag;

  /**
   * Reads a single boolean from the stream, and write emits it back the same way.
   */
  public FlagValue(BitBuffer in) {
    flag = in.readBoolean();
  }

  public FlagValue(boolean flag) {
    this.flag = flag;
  }

  public void write(BitBuffer out) {
    out.writeBoolean(flag);
  }

  public boolean isFlagged() {
    return flag;
  }
}
