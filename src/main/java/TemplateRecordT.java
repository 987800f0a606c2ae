public class TemplateRecordT extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, new StringBox(""), new FlagValue(false), new FloatRecord(0.0f), new ValueList(new FloatRecord(0.0f)),
  };

  public TemplateRecordT() {
    super(116, defaultValues);
  }

}
