import java.util.Hashtable;

public class ContainerNode extends ScalarValue {
	private int presence;
	private int id;
	private boolean hasId;
	private int index;
	private boolean simple;
	private int value;
	private String name;
	public Value[] children;

	//to search linked nodes
	private ConfigHeader context;
	private Hashtable nodesById;
	private ContainerNode parent;

	private int count;
	private Value[] defaults;

	//simple constructor
	public ContainerNode(int nodeId, ConfigHeader context,
		Hashtable nodesById, ContainerNode parent, int index) {
		simple = true;
		value = nodeId;
		id = value;
		this.context = context;
		this.nodesById = nodesById;
		this.parent = parent;
		this.index = index;
	}

	//container with default values, filled by readFields
	public ContainerNode(int presence, Value[] defaults) {
		simple = false;
		this.presence = presence;
		hasId = false;
		count = BitUtil.bitsFor(this.presence);
		children = new Value[count];
		this.defaults = defaults;
	}

	//container with an id
	public ContainerNode(int presence, Value[] defaults, int id,
		ConfigHeader context, Hashtable nodesById) {
		simple = false;
		this.presence = presence;
		hasId = true;
		this.id = id;
		count = BitUtil.bitsFor(presence);
		children = new Value[count];
		this.defaults = defaults;
		//set the node's context
		this.context = context;
		//store id
		nodesById.put(new Integer(this.id), this);
	}

	public static ContainerNode read(BitReader reader, ConfigHeader context,
		Hashtable nodesById, ContainerNode parent, int index)
		throws ParseException {

		Class nodeClass = null;
		if (reader.readFlag()) {
			return new ContainerNode(reader.readBits(context.nodeIdBits), context,
				nodesById, parent, index);
		} else {
			int nodeId = BitUtil.readFirst(reader, index);
			try {
				switch (nodeId) {
				case 0:
					nodeClass = Class.forName("TemplateShapeA"); break;
				case 1:
					nodeClass = Class.forName("TemplateShapeB"); break;
				case 2:
					nodeClass = Class.forName("PairTrack"); break;
				case 3:
					nodeClass = Class.forName("TemplateShapeC"); break;
				case 4:
					nodeClass = Class.forName("TemplateShapeD"); break;
				case 5:
					nodeClass = Class.forName("TemplateShapeE"); break;
				case 6:
					nodeClass = Class.forName("TemplateShapeF"); break;
				case 7:
					nodeClass = Class.forName("TemplateShapeG"); break;
				case 8:
					nodeClass = Class.forName("IndexedTrack"); break;
				case 9:
					nodeClass = Class.forName("TemplateShapeH"); break;
				case 11:
					nodeClass = Class.forName("Template11"); break;
				case 13:
					nodeClass = Class.forName("SingleTrack"); break;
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
					nodeClass = Class.forName("TemplateRecordI"); break;
				case 45:
					nodeClass = Class.forName("TemplateRecordJ"); break;
				case 46:
					nodeClass = Class.forName("TripleTrack"); break;
				case 48:
					nodeClass = Class.forName("TemplateRecordK"); break;
				case 50:
					nodeClass = Class.forName("TemplateRecordL"); break;
				case 51:
					nodeClass = Class.forName("TemplateRecordM"); break;
				case 53:
					nodeClass = Class.forName("TemplateRecordO"); break;
				case 55:
					nodeClass = Class.forName("TemplateRecordP"); break;
				case 56:
					nodeClass = Class.forName("DashStyleRecord"); break;
				case 57:
					nodeClass = Class.forName("TemplateRecordQ"); break;
				case 59:
					nodeClass = Class.forName("TemplateRecordR"); break;
				case 60:
					nodeClass = Class.forName("DefaultTrackA"); break;
				case 64:
					nodeClass = Class.forName("RootNode"); break;
				case 66:
					nodeClass = Class.forName("TemplateRecordW"); break;
				case 68:
					nodeClass = Class.forName("TemplateRecordX"); break;
				case 71:
					nodeClass = Class.forName("TemplateRecordY"); break;
				case 73:
					nodeClass = Class.forName("TemplateRecordZ"); break;
				case 74:
					nodeClass = Class.forName("TemplateRecordAA"); break;
				case 77:
					nodeClass = Class.forName("TemplateRecordAB"); break;
				case 78:
					nodeClass = Class.forName("TemplateRecordAC"); break;
				case 80:
					nodeClass = Class.forName("DualTrack"); break;
				case 82:
					nodeClass = Class.forName("LinkedTrack"); break;
				case 86:
					nodeClass = Class.forName("TemplateRecordAE"); break;
				case 87:
					nodeClass = Class.forName("TemplateRecordA"); break;
				case 88:
					nodeClass = Class.forName("TemplateRecordB"); break;
				case 89:
					nodeClass = Class.forName("TemplateRecordC"); break;
				case 90:
					nodeClass = Class.forName("TemplateRecordD"); break;
				case 91:
					nodeClass = Class.forName("TemplateRecordE"); break;
				case 92:
					nodeClass = Class.forName("TemplateRecordF"); break;
				case 94:
					nodeClass = Class.forName("TemplateRecordG"); break;
				case 95:
					nodeClass = Class.forName("Template95"); break;
				case 99:
					nodeClass = Class.forName("TemplateRecordH"); break;
				case 110:
					nodeClass = Class.forName("TemplateRecordS"); break;
				case 112:
					nodeClass = Class.forName("TemplateRecordAG"); break;
				case 113:
					nodeClass = Class.forName("TemplateRecordAF"); break;
				case 114:
					nodeClass = Class.forName("TemplateRecordAD"); break;
				case 115:
					nodeClass = Class.forName("TemplateRecordN"); break;
				case 116:
					nodeClass = Class.forName("TemplateRecordT"); break;
				case 118:
					nodeClass = Class.forName("TemplateRecordU"); break;
				case 119:
					nodeClass = Class.forName("TemplateRecordV"); break;
				default:
					break;
				}
			} catch (Exception e) {}

			//unknown node type: fall back to a generic container
			ContainerNode node = null;
			if (nodeClass != null) {
				try {
					node = (ContainerNode) nodeClass.newInstance();
				} catch (Exception e) {}
			}
			if (node == null) {
				node = new ContainerNode(nodeId, new Value[BitUtil.bitsFor(nodeId)]);
			}
			//recursively read node and children
			node.readFields(reader, context, nodesById, parent, index);
			return node;
		}
	}

	public void write(BitReader outReader) {
		//simple flag
		outReader.writeFlag(simple);
		if (!simple) {
			BitUtil.writeSet(outReader, index, presence);
			//id
			outReader.writeFlag(hasId);
			if (hasId) {
				outReader.writeBits(id, context.nodeIdBits);
				if (context.useNames) outReader.writeString(name);
			}
			boolean all = true;
			outReader.writeFlag(all);
			if (all) {
				for (int i = 0; i < count; i++) {
					//write a flag for every present field, followed by overridden values
					if (BitUtil.hasBit(presence, i)) {
						if (isOverridden(i)) {
							outReader.writeFlag(true);
							int size = BitUtil.sizeOf(presence, i);
							children[i].write(outReader, this, size);
						} else {
							outReader.writeFlag(false);
						}
					}
				}
			} else {
				for (int i = 0; i < count; i++) {
					//write only overridden values, each preceded by its field index
					if (BitUtil.hasBit(presence, i) && isOverridden(i)) {
						outReader.writeFlag(false);
						BitUtil.writeField(outReader, presence, 0, i);
						int size = BitUtil.sizeOf(presence, i);
						children[i].write(outReader, this, size);
					}
				}
				//end marker
				outReader.writeFlag(true);
			}
		} else {
			outReader.writeBits(value, context.nodeIdBits);
		}
	}

	/**
	 * Used to check if a value is overridden after modifying simple values
	 * @param i
	 *            index of the value
	 * @return true if child node is overridden at index i
	 */
	private boolean isOverridden(int i) {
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

	public int getIndex() {
		return index;
	}

	/**
	 * @param i index
	 * @return child at a given index, or the default value if none is set
	 */
	public Value getChild(int i) {
		if (children[i] != null) {
			return children[i];
		} else {
			return defaults[i];
		}
	}

	public int getId() {
		return id;
	}

	public int getIdValue() {
		return id;
	}

	public boolean isSimple() {
		return simple;
	}

	/**
	 * @return the presence flags of this container
	 */
	public int getPresence() {
		return presence;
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

	public void readFields(BitReader reader, ConfigHeader context,
		Hashtable nodesById, ContainerNode parent, int index)
		throws ParseException {

		this.context = context;
		this.nodesById = nodesById;
		this.parent = parent;
		this.index = index;
		hasId = reader.readFlag();
		if (hasId) {
			//get id size from section header
			id = reader.readBits(context.nodeIdBits);
			//register by id
			this.nodesById.put(new Integer(id), this);
			if (this.context.useNames) {
				name = reader.readString();
			}
		}
		if (reader.readFlag()) {
			//one flag per present field
			for (int i = 0; i < count; i++) {
				if (BitUtil.hasBit(presence, i)) {
					if (reader.readFlag()) {
						// add node at index i
						int size = BitUtil.sizeOf(presence, i);
						children[i] = Value.readValue(reader, context, nodesById, this, size, i);
					}
				}
			}
		} else {
			//field indexes follow until the end marker
			while (!reader.readFlag()) {
				int i = BitUtil.readIndex(reader, presence, 0);
				int size = BitUtil.sizeOf(presence, i);
				children[i] = Value.readValue(reader, context, nodesById, this, size, i);
			}
		}
	}

	public boolean hasIdFlag() {
		return hasId;
	}

	public void setContext(ConfigHeader context, Hashtable nodesById,
		ContainerNode parent, int index) {
		this.context = context;
		this.nodesById = nodesById;
		this.parent = parent;
		this.index = index;
	}

	public void setParent(ContainerNode parent, int index) {
		this.parent = parent;
		this.index = index;
	}
}
