public interface StringListSource extends ListSource
{

	public NamedValue[] getElements();

}
