/**
 * Exposes a 2D-point list's elements as an array for copying.
 */
public interface Vec2ListSource extends ListSource
{

	public Vec2Element[] getElements();

}
