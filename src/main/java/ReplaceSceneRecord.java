/*
 * Wire form of a command that replaces the whole scene: a header, the root node, then a flag and,
 * if it is set, the route table. read clears nodesById first so that ids resolve only to the new
 * scene's nodes. It reads the root before the routes because route ends are looked up in that
 * table.
 */
import java.util.Hashtable;

public class ReplaceSceneRecord extends Record {
	private ContainerNode root;
	private RouteTable routes;

	public ReplaceSceneRecord() {
		super(3);
	}

	public ReplaceSceneRecord(ContainerNode root) {
		super(3);
		this.root = root;
	}

	public void write(BitBuffer reader, ConfigHeader context,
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

	public RouteEntry[] getRoutes() {
		if (routes == null) {
			return null;
		} else {
			return routes.getEntries();
		}
	}

	public void read(BitBuffer reader, ConfigHeader context, Hashtable nodesById) 
		throws ParseException {
		nodesById.clear();
		// Six bits are skipped; the flag after them sets useNames, which later decides whether
		// route names are read.
		reader.readBits(6);
		context.useNames = reader.readFlag();
		//header record
		new HeaderCheck(reader, context);
		root = ContainerNode.read(reader, context, nodesById, null, 27);
		if (reader.readFlag()) {
			routes = new RouteTable(reader, context, nodesById);
		} else {
			routes = null;
		}
	}
}
