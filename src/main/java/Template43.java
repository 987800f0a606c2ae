public class Template43 extends ContainerNode
{
	private static final Value[] defaultValues = {
			new ValueList(new StringBox("SERIF")), new FlagValue(true),
			new ValueList(new StringBox("BEGIN")), new StringBox(""),
			new FlagValue(true), new FloatRecord(1.0F),
			new FloatRecord(1.0F), new StringBox("PLAIN"),
			new FlagValue(true) };
	
	public Template43()
	{
		super(43, defaultValues);
	}
}
