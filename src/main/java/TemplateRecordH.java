public class TemplateRecordH extends ContainerNode {

  private static final Value[] defaultValues = {
    null, new StringBox(""),
  };

  public TemplateRecordH() {
    super(99, defaultValues);
  }

}
