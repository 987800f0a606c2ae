public class TemplateRecordL extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, null, null, new FlagValue(true), null,
  };

  public TemplateRecordL() {
    super(50, defaultValues);
  }

}
