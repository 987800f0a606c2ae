public class TemplateRecordAC extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, null,
  };

  public TemplateRecordAC() {
    super(78, defaultValues);
  }

}
