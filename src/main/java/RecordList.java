import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds decoded records in memory.
 */

public class RecordList {
	//holds records
	private Vector records = new Vector();
	//timestamp
	private long timestamp;
	//holds ConfigHeader to resolve fields and info
	private ConfigHeader context;
	//holds ID<->Node mappings of containers
	private Hashtable nodes;

    public RecordList() {}

    public RecordList(Record record) {
    	add(record);
    }

    /**
     * @param context header containing fields describing how the node is stored
     * @param nodesById mapping for linking (holds actual nodes)
     */
    public RecordList(final ConfigHeader context, final Hashtable nodesById) {
        this.context = context;
        this.nodes = nodesById;
    }

    public void add(final Record r) {
    	records.addElement(r);
    }

    //resolves reference records into their target nodes and removes them
    private void resolveLinks() {
    	for(int i=0;i<records.size();i++){
	    	Record r = (Record)records.elementAt(i);
	    	if (r instanceof InsertNodeRecord) {
		    	ContainerNode node = ((InsertNodeRecord) r).getNode();
		    	int parentId = ((InsertNodeRecord) r).getParentId();
		    	for(int s=0;s<records.size();s++){
		    		Record other = (Record)records.elementAt(s);
			    	ContainerNode tree = null;
			    	if(other instanceof InsertNodeRecord){
			    		tree = ((InsertNodeRecord)other).getNode();
			    	}else if(other instanceof ReplaceSceneRecord){
			    		tree = ((ReplaceSceneRecord)other).getRoot();
			    	}
			    	if(tree==null)continue;
			    	//now find id node in tree.
			    	ContainerNode parent = findNode(tree,parentId);
			    	if(parent!=null){
			    		int kind = ((InsertNodeRecord)r).getKind();
			    		if(kind==0){
			    			((SlotNode)parent).insertChild(node,((InsertNodeRecord)r).getPosition());
			    		}else if(kind==2){
			    			((SlotNode)parent).insertChild(node,0);
			    		}else{
				    		((SlotNode)parent).addChild(node);
			    		}
			    		records.removeElementAt(i);
			    		i--;
			    		break;
			    	}
		    	}
		    }
	    }
    }

    public void read(final BitBuffer reader) throws ParseException {
    	records.removeAllElements();
        do {
            records.addElement(Record.decode(reader,context,nodes));
        } while (reader.readFlag());
    }

    public void write(final BitBuffer reader, final ConfigHeader context, final Hashtable nodesById)
            throws ParseException {
    	resolveLinks();
    	
    	//write records, each followed by a flag telling whether more follow
        final int count = records.size();
        int last=count-1;
        for (int k = 0; k < count; k++) {
            ((Record) records.elementAt(k)).writeTo(reader, context, nodesById);
            reader.writeFlag(k!=last);
        }
    }

    //find a node that has id
   	private ContainerNode findNode(ContainerNode root,int id){
		if(root.isSimple()){
			return null;
		}
		if(root.hasIdFlag()&&root.getId()==id){
			return root;
		}
		//search in children
		int count = BitUtil.fieldCount(root.getNodeType());
		for(int i=0;i<count;i++){
			Value v = root.getChild(i);
			
			if(v instanceof ValueList){
				ValueList list = (ValueList)v;
				int l = list.size();
				for(int j=0;j<l;j++){
					ScalarValue val = list.get(j);
					if(val instanceof ContainerNode){
						ContainerNode n = findNode((ContainerNode)val,id);
						if(n!=null){
							return n;
						}
					}
				}
			}else if(v instanceof ContainerNode){
				ContainerNode n = findNode((ContainerNode)v,id);
				if(n!=null){
					return n;
				}
			}
		}
		return null;
	}

    public Record[] toArray() {
    	Record[]res = new Record[records.size()];
    	records.copyInto(res);
    	return res;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public Hashtable getNodes() {
        return nodes;
    }

    public final void setTimestamp(long l) {
        timestamp = l;
    }
}
