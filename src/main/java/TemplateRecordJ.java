public class TemplateRecordJ extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null,
  };

  public TemplateRecordJ() {
    super(45, defaultValues, 2);
  }

}
