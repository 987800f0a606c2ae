/**
 * Container node of kind 43 with nine preset slots: list SERIF, true, list BEGIN, empty string,
 * true, floats 1 and 1, PLAIN, true.
 */
public class Template43 extends ContainerNode
{
	private static final Value[] defaultValues = {
			new ValueList(new StringRecord("SERIF")), new FlagValue(true),
			new ValueList(new StringRecord("BEGIN")), new StringRecord(""),
			new FlagValue(true), new FloatRecord(1.0F),
			new FloatRecord(1.0F), new StringRecord("PLAIN"),
			new FlagValue(true) };
	
	public Template43()
	{
		super(43, defaultValues);
	}
}
