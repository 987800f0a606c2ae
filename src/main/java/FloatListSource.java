/**
 * Exposes a float list's elements as an array for copying.
 */
public interface FloatListSource extends ListSource
{

	public FloatElement[] getElements();

}
