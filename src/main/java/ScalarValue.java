/*
 * Reads one single value for a field of a parent node by looking up the field's value type for the
 * parent's node type and building the matching record from the reader. Type 8 recurses into
 * ContainerNode.read, which is how nested nodes are decoded. Writing goes through the
 * three-argument write, which first binds a container to its parent and ndt.
 */
import java.util.Hashtable;

public abstract class ScalarValue extends Value {

	public static Value readValue(BitBuffer reader, ConfigHeader context,
			Hashtable nodesById, ContainerNode parent, int ndt, int field)
			throws ParseException {

		ScalarValue value;
		int valueType = BitUtil.valueType(parent.getNodeType(), field);
		switch (valueType) {
		case 1:
			value = new FlagValue(reader);
			break;
		case 2:
			value = new ByteArrayRecord(reader);
			break;
		case 3:
			value = new ColorRecord(reader);
			break;
		case 5:
			value = new FloatRecord(reader);
			break;
		case 6:
			value = new ImageRecord(reader);
			break;
		case 7:
			value = new IntRecord(reader);
			break;
		case 8:
			value = ContainerNode.read(reader, context, nodesById, parent, ndt);
			break;
		case 9:
			value = new QuadFloatRecord(reader);
			break;
		case 10:
			// Value type 10, the missing type 4 and any type outside 1 to 15 all fail with
			// ParseException.
			throw new ParseException();
		case 11:
			value = new StringRecord(reader);
			break;
		case 12:
			value = new DoubleRecord(reader);
			break;
		case 13:
			value = new StringOrIndex(reader);
			break;
		case 14:
			value = new PairFloatRecord(reader);
			break;
		case 15:
			value = new TripleFloatRecord(reader);
			break;
		default:
			throw new ParseException();
		}

		return value;
	}

	/**
	 * write a scalar value to output stream, implemented in subclasses
	 */
	public abstract void write(BitBuffer outReader);

	/**
	 * set the parent and NDT for container records before writing them
	 */
	public void write(BitBuffer outReader,ContainerNode parent,int ndt){
		// Only containers need the parent and ndt, because ContainerNode.write uses ndt to encode
		// its node type.
		if(this instanceof ContainerNode){
			((ContainerNode)this).setParent(parent,ndt);
		}
		write(outReader);
	}
}
