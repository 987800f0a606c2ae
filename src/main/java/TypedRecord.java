/**
 * Passes each record's type code to BitCodedObject; typeCodes lists the ten codes 64 to 73.
 */
public abstract class TypedRecord extends BitCodedObject
{
    public static final int[] typeCodes;

    public TypedRecord (final BitBuffer reader, final int type) throws RecordException {
        super(reader, type);
    }

    static {
        typeCodes = new int[] { 64, 65, 66, 67, 68, 69, 70, 71, 72, 73 };
    }
}
