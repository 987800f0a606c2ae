public class TemplateRecordF extends ContainerNode {

  private static final Value[] defaultValues = {
    new FlagValue(true), null, null, null, null, null, null,
  };

  public TemplateRecordF() {
    super(92, defaultValues);
  }

}
