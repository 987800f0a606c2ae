public class TemplateRecordY extends ContainerNode {

  private static final Value[] defaultValues = {
    null, null,
  };

  public TemplateRecordY() {
    super(71, defaultValues);
  }

}
