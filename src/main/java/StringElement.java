/**
 * A target whose value can be read as text.
 */
public interface StringElement extends Target
{

	public String getText();

}
