import java.util.Hashtable;

public class Section extends Record {
	private ContainerNode root;
	private EntryTable routes;

	public Section() {
		super(3);
	}

	public Section(ContainerNode root) {
		super(3);
		this.root = root;
	}

	public void write(BitReader reader, ConfigHeader context,
			Hashtable nodesById) {
		root.setParent(null, 27);
		reader.writeBits(context.useNames ? 2 : 0, 8);
		root.write(reader);
		if (routes == null) {
			reader.writeFlag(false);
		} else {
			reader.writeFlag(true);
			routes.writeEntries(reader, context, nodesById);
		}
	}

	public int getRouteCount() {
		if (routes == null) {
			return 0;
		} else {
			return routes.getCount();
		}
	}

	public ContainerNode getRoot() {
		return root;
	}

	public TableEntry[] getRoutes() {
		if (routes == null) {
			return null;
		} else {
			return routes.getEntries();
		}
	}

	public void read(BitReader reader, ConfigHeader context, Hashtable nodesById) 
		throws ParseException {
		nodesById.clear();
		reader.readBits(6);
		context.useNames = reader.readFlag();
		//header record
		new HeaderCheck(reader, context);
		root = ContainerNode.read(reader, context, nodesById, null, 27);
		if (reader.readFlag()) {
			routes = new EntryTable(reader, context, nodesById);
		} else {
			routes = null;
		}
	}
}
