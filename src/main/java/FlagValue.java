/**
 * A boolean value
 */
public class FlagValue extends ScalarValue {
  private boolean flag;

  public FlagValue(BitReader in) {
    flag = in.readBoolean();
  }

  public FlagValue(boolean flag) {
    this.flag = flag;
  }

  public void write(BitReader out) {
    out.writeBoolean(flag);
  }

  public boolean isFlagged() {
    return flag;
  }
}
