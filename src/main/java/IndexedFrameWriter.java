import java.util.Hashtable;

public class IndexedFrameWriter extends Record
{
	public IndexedFrameWriter()
	{
		super(0,2);
	}
	
	public void write(BitReader bits, ConfigHeader header, Hashtable nodes)
	throws ParseException
	{
		bits.writeBits(this.index ,
				header.sizeCode );
		ContainerNode node = (ContainerNode) nodes.get(new Integer(this.index));
		if (null == node)
			throw new ParseException();
		this.tableLength = node.getNodeType();
		BitUtil.writeFieldCode(bits, this.tableLength,1,this.scaleIndex);
		bits.writeBits(this.flagBits,2);
		if (0 == this.flagBits)
			bits.writeBits(this.linkIndex,16);
		int nodeIndex = BitUtil.ndtOfField(this.tableLength, this.scaleIndex);
		this.coderSet.write(bits, node,nodeIndex );
	}
	
	public ScalarValue getCoderSet()
	{
		return this.coderSet;
	}
	
	
	
	public int getSizeBits()
	{
		return this.sizeBits;
	}
	
	
	
	public int getFlagBits()
	{
		return this.flagBits;
	}
	
	
	
	public int getIndex()
	{
		return this.index;
	}
	
	
	public int getLinkIndex()
	{
		return this.linkIndex;
	}
	
	
	public void read(BitReader bits, ConfigHeader header, Hashtable nodes)
		throws ParseException
	{
		this.index= bits.readBits(header.sizeCode);
		ContainerNode node=(ContainerNode) nodes.get(new Integer(this.index));
		if (null == node)
			throw new ParseException();
		this.tableLength = node.getNodeType();
		this.sizeBits = BitUtil.readFieldCode(bits, this.tableLength,1);
		this.scaleIndex = BitUtil.fieldOfCode(this.tableLength,this.sizeBits,1);
		this.flagBits = bits.readBits(2);
		if (0 == this.flagBits)
			this.linkIndex = bits.readBits(16);
		this.coderSet = (ScalarValue) ScalarValue.readValue(bits, header, nodes, node,BitUtil.ndtOfField(this.tableLength,this.scaleIndex),this.scaleIndex);
	}
	

	  private int index;
	  private int linkIndex;
	  private int flagBits;
	  private int sizeBits;
	  private int tableLength;
	  private ScalarValue coderSet;
	  private int scaleIndex;
}
