public class TemplateRecordM extends ContainerNode {

  private static final Value[] defaultValues = {
    null,
  };

  public TemplateRecordM() {
    super(51, defaultValues);
  }

}
