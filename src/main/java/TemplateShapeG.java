public class TemplateShapeG extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new IntRecord(1), null, new IntRecord(1), null,
  };

  public TemplateShapeG() {
    super(7, defaultValues, 2);
  }

}
