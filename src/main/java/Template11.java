/**
 * Container node of kind 11 with four slots; only the second is preset, to an all-zero color.
 */
public class Template11 extends ContainerNode
{
	private static final Value[]	defaultValues	= { null, new ColorRecord(
															0.0F, 0.0F, 0.0F),
			null, null };
	
	public Template11()
	{
		super(11, defaultValues);
	}
}
