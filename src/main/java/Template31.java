/**
 * Container node of kind 31 with eight slots: two true flags, then floats -1, 0 and 0, then three
 * unset.
 */
public class Template31 extends ContainerNode
{
	private static final Value[] defaultValues = { new FlagValue(true),
			new FlagValue(true), new FloatRecord(-1.0F), new FloatRecord(0.0F),
			new FloatRecord(0.0F), null, null, null };
	
	public Template31()
	{
		super(31, defaultValues);
	}
}
