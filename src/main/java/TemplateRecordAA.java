public class TemplateRecordAA extends ContainerNode {

  private static final Value[] defaultValues = {
    new PairFloatRecord(0.0f, 0.0f), new PairFloatRecord(0.0f, 0.0f), new FlagValue(true), null, null, null, null, null,
  };

  public TemplateRecordAA() {
    super(74, defaultValues);
  }

}
