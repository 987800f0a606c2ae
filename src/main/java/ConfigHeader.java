// Class ConfigHeader
public class ConfigHeader extends BytePayload
{

	public boolean enabledA;

	public boolean enabledB;

	// 5-bit field
	public int nodeIdBits;

	// 5-bit field
	public int routeIdBits;

	public int extraCode;

	// when set, the flag fields follow
	public boolean hasPayload;

	public boolean pixelMetric;

	// when set, the 16-bit width and height follow
	public boolean hasSize;

	public int width;

	public int height;

	public boolean useNames;

	public ConfigHeader(int nodeIdBits, int routeIdBits, boolean pixelMetric)
	{
		this.nodeIdBits = nodeIdBits;
		this.routeIdBits = routeIdBits;
		this.hasPayload = true;
		this.pixelMetric = pixelMetric;
		this.hasSize = false;
		this.width = 0;
		this.height = 0;

		return;
	}

	public ConfigHeader(BitBuffer in) throws RecordException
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
		nodeIdBits   = stream.readBits(5);

		routeIdBits  = stream.readBits(5);

		hasPayload   = stream.readBit();

		if (hasPayload) {
			pixelMetric = stream.readBit();
			hasSize = stream.readBit();

			if (hasSize) {
				width  = stream.readBits(16);
				height = stream.readBits(16);
			}
		}

		return;
	}

	/** write data to bit stream */
	public void writeBytes()
	{
		stream.writeBits(nodeIdBits, 5);

		stream.writeBits(routeIdBits, 5);

		stream.writeBit(hasPayload);

		if (hasPayload) {
			stream.writeBit(pixelMetric);

			stream.writeBit(hasSize);

			if (hasSize) {
				stream.writeBits(width, 16);
				stream.writeBits(height, 16);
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

			if (hasSize) {
				size += 32;
			}
		}

		return (size + 7) / 8;
	}

};
