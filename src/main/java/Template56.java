/**
 * Template 56 for a ContainerNode: an all-zero color, integer 0 and float 1.0.
 */
public class Template56 extends ContainerNode {

  private static final Value[] defaultValues = {
    new ColorRecord(0.0f, 0.0f, 0.0f), new IntRecord(0), new FloatRecord(1.0f),
  };

  /**
   * Six style names, from index 0, "solid", to index 5, "dash-dot-dot".
   */
  public static final String[] dashNames = {
    "solid", "dash", "dot", "dash-dot", "dash-dash-dot", "dash-dot-dot",
  };

  public Template56() {
    super(56, defaultValues);
  }

}
