import java.util.Hashtable;

public class ReferenceValue extends Record {
  private int index;
  private ContainerNode target;
  private int kind;
  private int extra;

  public ReferenceValue() {
    super(0, 0);
  }

  public void write(BitReader out, ConfigHeader version, Hashtable idToNode)
      throws ParseException {
    out.writeBits(index, version.sizeCode);
    out.writeBits(kind, 2);
    if (kind == 0) {
      out.writeBits(extra, 8);
    }
    ContainerNode source = (ContainerNode) idToNode.get(new Integer(index));
    if (source == null) {
      throw new ParseException();
    } else if (source instanceof SlotNode) {
      int presence = BitUtil.ndtOfField(source.getNodeType(),
          ((SlotNode) source).getSlotField());
      target.setParent(source, presence);
      target.write(out);
    } else {
      throw new ParseException();
    }
  }

  public int getKind() {
    return kind;
  }

  public ContainerNode getTarget() {
    return target;
  }

  public int getIndex() {
    return index;
  }

  public int getExtra() {
    return extra;
  }

  public void read(BitReader in, ConfigHeader version, Hashtable idToNode)
      throws ParseException {
    index = in.readBits(version.sizeCode);
    kind = in.readBits(2);
    if (kind == 0) {
      extra = in.readBits(8);
    }

    ContainerNode source = (ContainerNode) idToNode.get(new Integer(index));
    if (source == null) {
      throw new ParseException();
    } else if (source instanceof SlotNode) {
      target = ContainerNode.read(in, version, idToNode, source,
          BitUtil.ndtOfField(source.getNodeType(), ((SlotNode) source).getSlotField()));
    } else {
      throw new ParseException();
    }
  }
}
