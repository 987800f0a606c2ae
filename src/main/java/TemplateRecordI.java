public class TemplateRecordI extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new PairFloatRecord(-1.0f, -1.0f), null, null, null,
  };

  public TemplateRecordI() {
    super(44, defaultValues, 2);
  }

}
