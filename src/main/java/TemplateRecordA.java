public class TemplateRecordA extends ContainerNode {

  private static final Value[] defaultValues = {
    null, new IntRecord(0), null,
  };

  public TemplateRecordA() {
    super(87, defaultValues);
  }

}
