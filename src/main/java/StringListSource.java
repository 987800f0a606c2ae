/**
 * Exposes a string list's elements as an array for copying.
 */
public interface StringListSource extends ListSource
{

	public StringElement[] getElements();

}
