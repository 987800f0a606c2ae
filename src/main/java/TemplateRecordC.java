public class TemplateRecordC extends ContainerNode {

  private static final Value[] defaultValues = {
    null,
  };

  public TemplateRecordC() {
    super(89, defaultValues);
  }

}
