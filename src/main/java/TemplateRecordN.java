public class TemplateRecordN extends ContainerNode {

  private static final Value[] defaultValues = {
    new FlagValue(true), new StringBox(""), null, null,
  };

  public TemplateRecordN() {
    super(115, defaultValues);
  }

}
