public interface NamedValue extends Target
{

	public String getText();

}
