/*
 * Insert-value record: the node id in header.nodeIdBits bits, a field code coded by BitUtil
 * against the node's type, a 2-bit kind, a 16-bit position only when kind is 0, then a ScalarValue
 * coded for the field's node type. Both directions take the node type from the live node in nodes
 * and throw ParseException when the id is not there.
 */
import java.util.Hashtable;

public class InsertValueRecord extends Record
{
	public InsertValueRecord()
	{
		super(0,2);
	}
	
	public void write(BitBuffer bits, ConfigHeader header, Hashtable nodes)
	throws ParseException
	{
		bits.writeBits(this.nodeId ,
				header.nodeIdBits );
		ContainerNode node = (ContainerNode) nodes.get(new Integer(this.nodeId));
		if (null == node)
			throw new ParseException();
		this.nodeType = node.getNodeType();
		// Writes by field index, which only read sets, so write needs a prior read.
		BitUtil.writeFieldCode(bits, this.nodeType,1,this.field);
		bits.writeBits(this.kind,2);
		if (0 == this.kind)
			bits.writeBits(this.position,16);
		this.value.write(bits, node,BitUtil.ndtOfField(this.nodeType, this.field) );
	}
	
	public ScalarValue getValue()
	{
		return this.value;
	}
	
	
	
	public int getFieldCode()
	{
		return this.fieldCode;
	}
	
	
	
	public int getKind()
	{
		return this.kind;
	}
	
	
	
	public int getNodeId()
	{
		return this.nodeId;
	}
	
	
	public int getPosition()
	{
		return this.position;
	}
	
	
	public void read(BitBuffer bits, ConfigHeader header, Hashtable nodes)
		throws ParseException
	{
		this.nodeId= bits.readBits(header.nodeIdBits);
		ContainerNode node=(ContainerNode) nodes.get(new Integer(this.nodeId));
		if (null == node)
			throw new ParseException();
		this.nodeType = node.getNodeType();
		this.fieldCode = BitUtil.readFieldCode(bits, this.nodeType,1);
		// getFieldCode returns the raw code, while field is the index that the code maps to.
		this.field = BitUtil.fieldOfCode(this.nodeType,this.fieldCode,1);
		this.kind = bits.readBits(2);
		if (0 == this.kind)
			this.position = bits.readBits(16);
		this.value = (ScalarValue) ScalarValue.readValue(bits, header, nodes, node,BitUtil.ndtOfField(this.nodeType,this.field),this.field);
	}
	

	  private int nodeId;
	  private int position;
	  private int kind;
	  private int fieldCode;
	  private int nodeType;
	  private ScalarValue value;
	  private int field;
}
