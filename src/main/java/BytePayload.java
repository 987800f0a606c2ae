// Class BytePayload
// Maps a simple byte array
public class BytePayload extends BitCodedObject
{

	protected byte[] payload;

	public BytePayload()
	{
		super(5);
		return;
	}

	public BytePayload(BitBuffer in) throws RecordException
	{
		super(in, 5);
		return;
	}

	/** copy existing data */
	public BytePayload(byte[] data, int dataOffset, int dataSize)
	{
		super(5);
		payload = new byte[dataSize];
		System.arraycopy(data, dataOffset, payload, 0, dataSize);

		return;
	}

	public void readPayload()
	{
		// size is now configured as payload length
		payload = new byte[length];

		System.arraycopy(stream.getBuffer(), stream.getOffset(), payload, 0, length);

		skipPayload();

		return;
	}

	/** skips the payload bytes */
	public void skipPayload()
	{
		stream.skip(length);

		return;
	}

	/** write data to bit stream */
	public void writePayload()
	{
		writeBytes();

		return;
	}
	
	/** write data to bit stream */
	public void writeBytes()
	{
		// validate exists
		if (payload == null)
			return;

		stream.writeBytes(payload, 0, payload.length);

		return;
	}

	// returns the payload size
	public int getEncodedSize()
	{
		return getPayloadSize();
	}

	// BytePayload data count, excludes any length or CRC cost
	public int getPayloadSize()
	{
		if (payload == null)
			return 0;

		return payload.length;
	}

};
