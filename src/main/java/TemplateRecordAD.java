public class TemplateRecordAD extends ContainerNode {

  private static final Value[] defaultValues = {
    null, new FlagValue(false), null, new StringBox(""),
  };

  public TemplateRecordAD() {
    super(114, defaultValues);
  }

}
