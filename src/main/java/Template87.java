/**
 * Container node of type 87: two null fields around an int defaulting to 0.
 */
public class Template87 extends ContainerNode {

  private static final Value[] defaultValues = {
    null, new IntRecord(0), null,
  };

  public Template87() {
    super(87, defaultValues);
  }

}
