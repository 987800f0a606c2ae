/**
 * Container node of type 91: double 1, flags true and false, two doubles 0, then four null slots.
 */
public class Template91 extends ContainerNode {

  private static final Value[] defaultValues = {
    new DoubleRecord(1.0d), new FlagValue(true), new FlagValue(false), new DoubleRecord(0.0d), new DoubleRecord(0.0d), null, null, null, null,
  };

  public Template91() {
    super(91, defaultValues);
  }

}
