// An integer field, or one element of an integer list.
public class IndexEntry extends Node implements ValueEntry {
  private int value;

  public IndexEntry(Scope owner, int defIndex, int inIndex, int outIndex, String name, int value) {
    super(owner, defIndex, inIndex, outIndex, name);
    this.value = value;
  }

  public void readFrom(Value value) {
    this.value = ((IntRecord)value).getValue();
  }

  public void copyFrom(Target source) {
    value = ((ValueEntry)source).getValue();
  }

  public int getValue() {
    return value;
  }
}
