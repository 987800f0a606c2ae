public class TemplateShapeA extends SlotNode {

  private static final Value[] defaultValues = {
    null, null, null, new StringBox(""), null, null, null,
  };

  public TemplateShapeA() {
    super(0, defaultValues, 2);
  }

}
