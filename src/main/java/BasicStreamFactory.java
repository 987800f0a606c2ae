public class BasicStreamFactory extends Cache
{
	@Override
	public Entry createEntry(int type, ConnectionSource source, ClockManager clock, EsDescriptor field, Loader loader)
	{
		return(new LinkedSegment(field,source,clock,loader ));
	}

}
