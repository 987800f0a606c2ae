public class TemplateRecordAB extends ContainerNode {

  private static final Value[] defaultValues = {
    new PairFloatRecord(2.0f, 2.0f),
  };

  public TemplateRecordAB() {
    super(77, defaultValues);
  }

}
