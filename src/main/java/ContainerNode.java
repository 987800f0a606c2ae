/*
 * Represents one node of a decoded tree and converts it between bit stream and memory. read builds
 * one of two kinds of node. A simple node is a reference that holds only an id. A full node has
 * its node type decoded, gets a class picked by name with a generic ContainerNode as fallback, and
 * is filled by readFields, which recurses into child values through Value.readValue. write emits
 * the same layout in the same order, storing only fields whose value differs from the defaults
 * array. Nodes with an id register in the shared nodesById table, and context supplies the id
 * width and whether names follow.
 */
import java.util.Hashtable;

public class ContainerNode extends ScalarValue {
	private int nodeType;
	private int id;
	private boolean hasId;
	private int ndt;
	/**
	 * True for a node that only refers to another node by id; such a node gets no type, children
	 * or defaults and writes only referencedId.
	 */
	private boolean simple;
	private int referencedId;
	private String name;
	/**
	 * One slot per field of the node type; null means the field was not read or set, and getChild
	 * then falls back to defaults.
	 */
	public Value[] children;

	//to search linked nodes
	private ConfigHeader context;
	private Hashtable nodesById;
	private ContainerNode parent;

	private int fieldCount;
	/**
	 * Per-field defaults compared against children when writing; the generic fallback in read
	 * passes an array of nulls, so there every non-null child counts as overridden.
	 */
	private Value[] defaults;

	//simple constructor
	public ContainerNode(int nodeId, ConfigHeader context,
		Hashtable nodesById, ContainerNode parent, int ndt) {
		// A reference keeps the id it points at in both referencedId and id, and is not put into
		// nodesById.
		simple = true;
		referencedId = nodeId;
		id = referencedId;
		this.context = context;
		this.nodesById = nodesById;
		this.parent = parent;
		this.ndt = ndt;
	}

	//container with default values, filled by readFields
	public ContainerNode(int nodeType, Value[] defaults) {
		simple = false;
		this.nodeType = nodeType;
		hasId = false;
		// fieldCount sizes children and bounds every field loop in readFields and write.
		fieldCount = BitUtil.fieldCount(this.nodeType);
		children = new Value[fieldCount];
		this.defaults = defaults;
	}

	//container with an id
	public ContainerNode(int nodeType, Value[] defaults, int id,
		ConfigHeader context, Hashtable nodesById) {
		// Registers itself under its id at construction, replacing any node already stored under
		// that id.
		simple = false;
		this.nodeType = nodeType;
		hasId = true;
		this.id = id;
		fieldCount = BitUtil.fieldCount(nodeType);
		children = new Value[fieldCount];
		this.defaults = defaults;
		//set the node's context
		this.context = context;
		//store id
		nodesById.put(new Integer(this.id), this);
	}

	/**
	 * The first flag selects the form: set means a reference carrying nodeIdBits of id, clear
	 * means a full node whose type is read level by level for the given ndt, where a zero code at
	 * one level moves on to the next.
	 */
	public static ContainerNode read(BitBuffer reader, ConfigHeader context,
		Hashtable nodesById, ContainerNode parent, int ndt)
		throws ParseException {

		Class nodeClass = null;
		if (reader.readFlag()) {
			return new ContainerNode(reader.readBits(context.nodeIdBits), context,
				nodesById, parent, ndt);
		} else {
			int nodeType = BitUtil.readNodeType(reader, ndt);
			// A class that cannot be loaded is swallowed here and leaves nodeClass null, as does
			// any type without a case.
			try {
				switch (nodeType) {
				case 0:
					nodeClass = Class.forName("Template0"); break;
				case 1:
					nodeClass = Class.forName("Template1"); break;
				case 2:
					nodeClass = Class.forName("Template2"); break;
				case 3:
					nodeClass = Class.forName("Template3"); break;
				case 4:
					nodeClass = Class.forName("Template4"); break;
				case 5:
					nodeClass = Class.forName("Template5"); break;
				case 6:
					nodeClass = Class.forName("Template6"); break;
				case 7:
					nodeClass = Class.forName("Template7"); break;
				case 8:
					nodeClass = Class.forName("Template8"); break;
				case 9:
					nodeClass = Class.forName("Template9"); break;
				case 11:
					nodeClass = Class.forName("Template11"); break;
				case 13:
					nodeClass = Class.forName("Template13"); break;
				case 15:
					nodeClass = Class.forName("Template15"); break;
				case 17:
					nodeClass = Class.forName("Template17"); break;
				case 18:
					nodeClass = Class.forName("Template18"); break;
				case 21:
					nodeClass = Class.forName("Template21"); break;
				case 24:
					nodeClass = Class.forName("Template24"); break;
				case 26:
					nodeClass = Class.forName("Template26"); break;
				case 27:
					nodeClass = Class.forName("Template27"); break;
				case 31:
					nodeClass = Class.forName("Template31"); break;
				case 43:
					nodeClass = Class.forName("Template43"); break;
				case 44:
					nodeClass = Class.forName("Template44"); break;
				case 45:
					nodeClass = Class.forName("Template45"); break;
				case 46:
					nodeClass = Class.forName("Template46"); break;
				case 48:
					nodeClass = Class.forName("Template48"); break;
				case 50:
					nodeClass = Class.forName("Template50"); break;
				case 51:
					nodeClass = Class.forName("Template51"); break;
				case 53:
					nodeClass = Class.forName("Template53"); break;
				case 55:
					nodeClass = Class.forName("Template55"); break;
				case 56:
					nodeClass = Class.forName("Template56"); break;
				case 57:
					nodeClass = Class.forName("Template57"); break;
				case 59:
					nodeClass = Class.forName("Template59"); break;
				case 60:
					nodeClass = Class.forName("Template60"); break;
				case 64:
					nodeClass = Class.forName("RootNode"); break;
				case 66:
					nodeClass = Class.forName("Template66"); break;
				case 68:
					nodeClass = Class.forName("Template68"); break;
				case 71:
					nodeClass = Class.forName("Template71"); break;
				case 73:
					nodeClass = Class.forName("Template73"); break;
				case 74:
					nodeClass = Class.forName("Template74"); break;
				case 77:
					nodeClass = Class.forName("Template77"); break;
				case 78:
					nodeClass = Class.forName("Template78"); break;
				case 80:
					nodeClass = Class.forName("Template80"); break;
				case 82:
					nodeClass = Class.forName("Template82"); break;
				case 86:
					nodeClass = Class.forName("Template86"); break;
				case 87:
					nodeClass = Class.forName("Template87"); break;
				case 88:
					nodeClass = Class.forName("Template88"); break;
				case 89:
					nodeClass = Class.forName("Template89"); break;
				case 90:
					nodeClass = Class.forName("Template90"); break;
				case 91:
					nodeClass = Class.forName("Template91"); break;
				case 92:
					nodeClass = Class.forName("Template92"); break;
				case 94:
					nodeClass = Class.forName("Template94"); break;
				case 95:
					nodeClass = Class.forName("Template95"); break;
				case 99:
					nodeClass = Class.forName("Template99"); break;
				case 110:
					nodeClass = Class.forName("Template110"); break;
				case 112:
					nodeClass = Class.forName("Template112"); break;
				case 113:
					nodeClass = Class.forName("Template113"); break;
				case 114:
					nodeClass = Class.forName("Template114"); break;
				case 115:
					nodeClass = Class.forName("Template115"); break;
				case 116:
					nodeClass = Class.forName("Template116"); break;
				case 118:
					nodeClass = Class.forName("Template118"); break;
				case 119:
					nodeClass = Class.forName("Template119"); break;
				default:
					break;
				}
			} catch (Exception e) {}

			//unknown node type: fall back to a generic container
			ContainerNode node = null;
			// The chosen class is created through its public no-argument constructor, which must
			// set nodeType, fieldCount, children and defaults, because readFields relies on them
			// and does not set them.
			if (nodeClass != null) {
				try {
					node = (ContainerNode) nodeClass.newInstance();
				} catch (Exception e) {}
			}
			// Any type without a loadable class, for instance 10, which has no case, becomes a
			// generic node whose defaults are all null.
			if (node == null) {
				node = new ContainerNode(nodeType, new Value[BitUtil.fieldCount(nodeType)]);
			}
			//recursively read node and children
			node.readFields(reader, context, nodesById, parent, ndt);
			return node;
		}
	}

	/**
	 * Mirrors read and readFields step for step, so any change to the order of flags, id, name or
	 * fields here must be made there too. ndt must already match the field holding this node,
	 * which ScalarValue.write sets through setParent.
	 */
	public void write(BitBuffer outReader) {
		//simple flag
		outReader.writeFlag(simple);
		if (!simple) {
			BitUtil.writeNodeType(outReader, ndt, nodeType);
			//id
			outReader.writeFlag(hasId);
			if (hasId) {
				outReader.writeBits(id, context.nodeIdBits);
				if (context.useNames) outReader.writeString(name);
			}
			// The layout flag is written as set, which selects one presence flag per coded field,
			// the branch readFields takes on a set flag.
			boolean all = true;
			outReader.writeFlag(all);
			if (all) {
				for (int i = 0; i < fieldCount; i++) {
					//write a flag for every present field, followed by overridden values
					if (BitUtil.isDefField(nodeType, i)) {
						// A child equal to its default writes only a clear flag. On reading, that
						// slot stays null and getChild returns the default, so the visible value
						// is the same.
						if (isOverridden(i)) {
							outReader.writeFlag(true);
							children[i].write(outReader, this, BitUtil.ndtOfField(nodeType, i));
						} else {
							outReader.writeFlag(false);
						}
					}
				}
			} else {
				// Each entry is a clear flag plus the field's mode-0 code and value, and a set
				// flag ends the list, matching the while loop in readFields.
				for (int i = 0; i < fieldCount; i++) {
					//write only overridden values, each preceded by its field index
					if (BitUtil.isDefField(nodeType, i) && isOverridden(i)) {
						outReader.writeFlag(false);
						BitUtil.writeFieldCode(outReader, nodeType, 0, i);
						children[i].write(outReader, this, BitUtil.ndtOfField(nodeType, i));
					}
				}
				//end marker
				outReader.writeFlag(true);
			}
		} else {
			// A reference writes just the id it points at, in the width given by the header.
			outReader.writeBits(referencedId, context.nodeIdBits);
		}
	}

	/**
	 * Used to check if a value is overridden after modifying simple values
	 * @param i
	 *            index of the value
	 * @return true if child node is overridden at index i
	 */
	private boolean isOverridden(int i) {
		// An unset slot never counts as overridden. A set one is compared with the child's equals
		// against defaults[i].
		if (children[i] == null) {
			//nothing at this index
			return false;
		} else {
			//compare to default value
			return !children[i].equals(defaults[i]);
		}
	}

	public ConfigHeader getContext() {
		return context;
	}

	public int getNdt() {
		return ndt;
	}

	/**
	 * @param i index
	 * @return child at a given index, or the default value if none is set
	 */
	public Value getChild(int i) {
		// A simple node has no children array, so this is only valid on full nodes.
		if (children[i] != null) {
			return children[i];
		} else {
			return defaults[i];
		}
	}

	public int getId() {
		return id;
	}

	/**
	 * Same value as getId; for a reference node it is the referenced id.
	 */
	public int getIdValue() {
		return id;
	}

	public boolean isSimple() {
		return simple;
	}

	/**
	 * @return the node type of this container
	 */
	public int getNodeType() {
		return nodeType;
	}

	/**
	 * @return true if this node contains an id
	 */
	public boolean hasId() {
		return hasId;
	}

	public Hashtable getNodesById() {
		return nodesById;
	}

	/**
	 * Attaches the shared context, table, parent and ndt first, because each child read receives
	 * this node as parent and looks up its node type.
	 */
	public void readFields(BitBuffer reader, ConfigHeader context,
		Hashtable nodesById, ContainerNode parent, int ndt)
		throws ParseException {

		this.context = context;
		this.nodesById = nodesById;
		this.parent = parent;
		this.ndt = ndt;
		hasId = reader.readFlag();
		// The node is registered before its fields are read, so the table already holds it while
		// its children are decoded; a later node with the same id replaces it.
		if (hasId) {
			//get id size from section header
			id = reader.readBits(context.nodeIdBits);
			//register by id
			this.nodesById.put(new Integer(id), this);
			// The name is present only when the header enables names, the same condition write
			// checks.
			if (this.context.useNames) {
				name = reader.readString();
			}
		}
		// A set flag means one presence flag per coded field. A clear flag means a list of field
		// codes ended by a set flag.
		if (reader.readFlag()) {
			//one flag per present field
			for (int i = 0; i < fieldCount; i++) {
				if (BitUtil.isDefField(nodeType, i)) {
					if (reader.readFlag()) {
						// add node at index i
						children[i] = Value.readValue(reader, context, nodesById, this, BitUtil.ndtOfField(nodeType, i), i);
					}
				}
			}
		} else {
			//field indexes follow until the end marker
			while (!reader.readFlag()) {
				// The raw mode-0 code is mapped to a field index. If a field appears twice, the
				// later value overwrites the earlier one.
				int i = BitUtil.readFieldIndex(reader, nodeType, 0);
				children[i] = Value.readValue(reader, context, nodesById, this, BitUtil.ndtOfField(nodeType, i), i);
			}
		}
	}

	/**
	 * Same value as hasId.
	 */
	public boolean hasIdFlag() {
		return hasId;
	}

	/**
	 * Rebinds the node to a tree position without reading anything, whereas setParent changes only
	 * the parent and ndt.
	 */
	public void setContext(ConfigHeader context, Hashtable nodesById,
		ContainerNode parent, int ndt) {
		this.context = context;
		this.nodesById = nodesById;
		this.parent = parent;
		this.ndt = ndt;
	}

	/**
	 * Called from ScalarValue.write so that the ndt used by writeNodeType matches the field being
	 * written.
	 */
	public void setParent(ContainerNode parent, int ndt) {
		this.parent = parent;
		this.ndt = ndt;
	}
}
