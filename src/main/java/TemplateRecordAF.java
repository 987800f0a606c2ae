public class TemplateRecordAF extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new FlagValue(true), new FlagValue(false), new FlagValue(false), null, null, null,
  };

  public TemplateRecordAF() {
    super(113, defaultValues, 2);
  }

}
