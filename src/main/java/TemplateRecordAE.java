public class TemplateRecordAE extends SlotNode {

  private static final Value[] defaultValues = {
    null, new IntRecord(-1),
  };

  public TemplateRecordAE() {
    super(86, defaultValues, 0);
  }

}
