public class TemplateRecordV extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null, null, null, null, null,
  };

  public TemplateRecordV() {
    super(119, defaultValues);
  }

}
