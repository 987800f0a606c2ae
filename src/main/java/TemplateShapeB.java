public class TemplateShapeB extends ContainerNode {

  private static final Value[] defaultValues = {
    new FlagValue(false), new FloatRecord(1.0f), new DoubleRecord(0.0d), new DoubleRecord(0.0d), null, null, null,
  };

  public TemplateShapeB() {
    super(1, defaultValues);
  }

}
