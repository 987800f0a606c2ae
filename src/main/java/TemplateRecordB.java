public class TemplateRecordB extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, new FloatRecord(0.0f),
  };

  public TemplateRecordB() {
    super(88, defaultValues);
  }

}
