public class TemplateRecordW extends ContainerNode {

  private static final Value[] defaultValues = {
    null, new FlagValue(true), new FlagValue(true),
  };

  public TemplateRecordW() {
    super(66, defaultValues);
  }

}
