/**
 * Container node of type 95 with forty-one fields: thirty-two null slots, four floats defaulting
 * to 1, four floats defaulting to 0 and a false flag, all passed to ContainerNode from one shared
 * static table.
 */
public class Template95 extends ContainerNode
{
	// 16 input and 16 output events, then factor 1-4, offset 1-4 and sum
	private static final Value[] defaultValues = {
			null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null,
			new FloatRecord(1.0F), new FloatRecord(1.0F),
			new FloatRecord(1.0F), new FloatRecord(1.0F),
			new FloatRecord(0.0F), new FloatRecord(0.0F),
			new FloatRecord(0.0F), new FloatRecord(0.0F),
			new FlagValue(false) };

	public Template95()
	{
		super(95, defaultValues);
	}
}
