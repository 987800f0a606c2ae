import java.io.IOException;

public class ItemHandler implements Loadable {
  private int index;
  private MessageSink target;

  public ItemHandler(int index, MessageSink target) {
    this.index = index;
    this.target = target;
  }

  public void load() throws IOException {
    this.target.loadItem(this.index);
  }

  public void attachOutput(Command command) {
    this.target.attachOutput(this.index, command);
  }
}
