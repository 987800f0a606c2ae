/**
 * Slot node of type 94: three null fields, then pair 0,0, float 0, pair 1,1, float 0 and pair 0,0.
 */
public class Template94 extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new PairFloatRecord(0.0f, 0.0f), new FloatRecord(0.0f), new PairFloatRecord(1.0f, 1.0f), new FloatRecord(0.0f), new PairFloatRecord(0.0f, 0.0f),
  };

  public Template94() {
    super(94, defaultValues, 2);
  }

}
