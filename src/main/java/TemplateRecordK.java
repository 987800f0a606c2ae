public class TemplateRecordK extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, null, null, null, null, new FlagValue(true), new FlagValue(true), null, null,
  };

  public TemplateRecordK() {
    super(48, defaultValues);
  }

}
