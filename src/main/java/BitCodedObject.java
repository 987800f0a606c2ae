// Class BitCodedObject
public abstract class BitCodedObject extends BitSerializable
{

    public BitCodedObject(int tag)
    {
		super(tag);

		return;
    }

    public BitCodedObject(BitBuffer in, int tag) throws RecordException
    {
		super(in, tag);

		return;
    }

    /**
     * Like the tagged constructors, this only passes its arguments to BitSerializable, here a byte
     * range instead of a tag.
     */
    public BitCodedObject(byte[] data, int startOffset, int dataSize) throws RecordException
    {
		super(data, startOffset, dataSize);

		return;
    }

};
