public class TemplateRecordZ extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, null,
  };

  public TemplateRecordZ() {
    super(73, defaultValues);
  }

}
