import java.util.Hashtable;

/**
 * A value stored in a container node
 *
 */
public abstract class Value {

	/**
	 * Reads and returns a value at specified list in parent node
	 *
	 * @param reader
	 * @param context
	 *            header containing fields describing how the node is stored
	 * @param nodesById
	 *            mapping for linking
	 * @param parent
	 *            container
	 * @param ndt
	 *            NDT passed on to nested containers
	 * @param field
	 *            - field in the parent container
	 *            
	 * @throws ParseException
	 */
	public static Value readValue(BitBuffer reader, ConfigHeader context,
			Hashtable nodesById, ContainerNode parent, int ndt, int field)
		throws ParseException {
		if (BitUtil.isSingle(parent.getNodeType(), field)) {
			return ScalarValue.readValue(reader, context, nodesById, parent, ndt, field);
		} else {
			return new ValueList(reader, context, nodesById, parent, ndt, field);
		}
	}

	public abstract void write(BitBuffer outReader,ContainerNode parent,int ndt);
}
