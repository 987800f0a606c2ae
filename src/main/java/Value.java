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
	 * @param i
	 *            index passed on to nested containers
	 * @param list
	 *            - field in the presence container
	 *            
	 * @throws ParseException
	 */
	public static Value readValue(BitReader reader, ConfigHeader context,
			Hashtable nodesById, ContainerNode parent, int i, int list)
		throws ParseException {
		if (BitUtil.isSingle(parent.getNodeType(), list)) {
			return ScalarValue.readValue(reader, context, nodesById, parent, i, list);
		} else {
			return new ValueList(reader, context, nodesById, parent, i, list);
		}
	}

	public abstract void write(BitReader outReader,ContainerNode parent,int list);
}
