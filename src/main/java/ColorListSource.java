/**
 * Exposes a color list's elements as an array for copying.
 */
public interface ColorListSource extends ListSource
{

	public ColorElement[] getElements();

}
