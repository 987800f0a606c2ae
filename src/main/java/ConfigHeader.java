// Class ConfigHeader
public class ConfigHeader extends BytePayload
{

	public boolean enabledA;

	public boolean enabledB;

	// 5-bit field
	public int sizeCode;

	// 5-bit field
	public int rateCode;

	public int extraCode;

	// when set, the flag fields follow
	public boolean hasPayload;

	public boolean hasCrc;

	// when set, the 16-bit range fields follow
	public boolean hasRange;

	public int rangeStart;

	public int rangeEnd;

	public boolean present;

	public ConfigHeader(int defaultSize, int defaultPriority, boolean crcHint)
	{
		this.sizeCode = defaultSize;
		this.rateCode = defaultPriority;
		this.hasPayload = true;
		this.hasCrc = crcHint;
		this.hasRange = false;
		this.rangeStart = 0;
		this.rangeEnd = 0;

		return;
	}

	public ConfigHeader(BitReader in) throws RecordException
	{
		super(in);

		return;
	}

	/**
	 * Reads the header fields from the bit stream instead of skipping
	 * the payload.
	 */
	public void skipPayload()
	{
		sizeCode     = stream.readBits(5);

		rateCode     = stream.readBits(5);

		hasPayload   = stream.readBit();

		if (hasPayload) {
			hasCrc = stream.readBit();
			hasRange = stream.readBit();

			if (hasRange) {
				rangeStart = stream.readBits(16);
				rangeEnd   = stream.readBits(16);
			}
		}

		return;
	}

	/** write data to bit stream */
	public void writeBytes()
	{
		stream.writeBits(sizeCode, 5);

		stream.writeBits(rateCode, 5);

		stream.writeBit(hasPayload);

		if (hasPayload) {
			stream.writeBit(hasCrc);

			stream.writeBit(hasRange);

			if (hasRange) {
				stream.writeBits(rangeStart, 16);
				stream.writeBits(rangeEnd, 16);
			}
		}

		return;
	}

	// returns the byte size of the constructed header
	public int getPayloadSize()
	{
		int size = 11;

		if (hasPayload) {
			size += 2;

			if (hasRange) {
				size += 32;
			}
		}

		return (size + 7) / 8;
	}

};
