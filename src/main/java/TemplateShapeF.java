public class TemplateShapeF extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new StringBox(""), new StringBox(""), null, new IntRecord(1), null,
  };

  public TemplateShapeF() {
    super(6, defaultValues, 2);
  }

}
