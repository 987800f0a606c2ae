// Class BitCodedObject
public abstract class BitCodedObject extends BitSerializable
{

    public BitCodedObject(int checksumType)
    {
		super(checksumType);

		return;
    }

    public BitCodedObject(BitReader fs, int checksumType) throws RecordException
    {
		super(fs, checksumType);

		return;
    }

    public BitCodedObject(byte[] data, int startOffset, int dataSize) throws RecordException
    {
		super(data, startOffset, dataSize);

		return;
    }

};
