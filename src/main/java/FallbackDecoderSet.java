/**
 * Returns a NullDecoder for every stream, whatever its type code.
 */
public class FallbackDecoderSet extends DecoderSet
{
	@Override
	public EsDecoder createEntry(int type, ConnectionSource source, ClockManager clock, EsDescriptor field, MediaObject loader)
	{
		return(new NullDecoder(field,source,clock,loader ));
	}

}
