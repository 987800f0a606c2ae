/*
 * Color field storing RGB floats that are filled from a ColorRecord or copied from another color
 * element, and turned into an AWT Color on request.
 */
import java.awt.Color;

// A color field, or one element of a color list.
public class ColorItem extends NodeField implements ColorElement {
  private float[] rgb;

  public ColorItem(SceneNode owner, int defIndex, int inIndex, int outIndex, String name, float[] rgb) {
    super(owner, defIndex, inIndex, outIndex, name);
    // Cloned so that this field does not share the caller's array.
    this.rgb = rgb.clone();
  }

  public void readFrom(Value value) {
    ((ColorRecord)value).toArray(rgb);
  }

  public void copyFrom(Target source) {
    rgb = ((ColorElement)source).getRgb().clone();
  }

  public float[] getRgb() {
    return rgb;
  }

  public Color getColor() {
    // AWT's float constructor needs each component in 0..1 and throws IllegalArgumentException
    // otherwise.
    return new Color(rgb[0], rgb[1], rgb[2]);
  }
}
