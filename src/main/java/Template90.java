/**
 * Container node of type 90 whose four defaults are a float pair 0,0, a float 0, a pair 1,1 and a
 * pair 0,0.
 */
public class Template90 extends ContainerNode {

  private static final Value[] defaultValues = {
    new PairFloatRecord(0.0f, 0.0f), new FloatRecord(0.0f), new PairFloatRecord(1.0f, 1.0f), new PairFloatRecord(0.0f, 0.0f),
  };

  public Template90() {
    super(90, defaultValues);
  }

}
