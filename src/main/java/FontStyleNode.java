// Runtime node of type 43: a font style.
public final class FontStyleNode extends SceneNode {
  /**
   * Each field passes its position, 0 to 8, as its def, in and out index. For FloatItem the last
   * argument is the starting value, so size and spacing start at 1.
   */
  public final StringList family = new StringList(this, 0, 0, 0, null, "SERIF");
  /**
   * BooleanField gets no starting value here.
   */
  public final BooleanField horizontal = new BooleanField(this, 1, 1, 1, null);
  public final StringList justify = new StringList(this, 2, 2, 2, null, "BEGIN");
  public final StringItem language = new StringItem(this, 3, 3, 3, null, "");
  public final BooleanField leftToRight = new BooleanField(this, 4, 4, 4, null);
  public final FloatItem size = new FloatItem(this, 5, 5, 5, null, 1F);
  public final FloatItem spacing = new FloatItem(this, 6, 6, 6, null, 1F);
  public final StringItem style = new StringItem(this, 7, 7, 7, null, "PLAIN");
  public final BooleanField topToBottom = new BooleanField(this, 8, 8, 8, null);
}
