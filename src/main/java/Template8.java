/**
 * Slot node of type 8 with ten defaults; the second constructor replaces slot 3 with a one-element
 * list holding urlIndex as a StringOrIndex.
 */
public class Template8 extends SlotNode {
  private static final Value[] defaults = {
    null, null,
    null,
    null,
    new FloatRecord(1.0f),
    new FloatRecord(1.0f),
    new DoubleRecord(0.0),
    new DoubleRecord(0.0),
    new IntRecord(1),
    null
  };

  public Template8() {
    super(8, defaults, 2);
  }

  public Template8(int urlIndex) {
    super(8, defaults, 2);
    children[3] = new ValueList(new StringOrIndex(urlIndex));
  }
}
