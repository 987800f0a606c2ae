public class TemplateShapeH extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, null, new IntRecord(1), null,
  };

  public TemplateShapeH() {
    super(9, defaultValues, 2);
  }

}
