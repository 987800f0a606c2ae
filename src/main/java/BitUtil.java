/**
 * static utility functions for reading and writing field codes and node-type codes
 *
 */
public class BitUtil implements Marker {

	/**
	 * Reads a field code whose width depends on the node type and mode
	 * 
	 * @param reader
	 * @param nodeType
	 * @param mode
	 * @return
	 */
	public static int readFieldCode(BitBuffer reader, int nodeType, int mode) {
		return reader.readBits(codeBits(nodeType, mode));
	}

	public static int readFieldIndex(BitBuffer reader, int nodeType, int mode) {
		int code = reader.readBits(codeBits(nodeType, mode));
		return fieldOfCode(nodeType, code, mode);
	}

	private static int readNodeTypeAt(int level, BitBuffer reader, int ndt) {
		if (level > maxDepth()) {
			throw new IllegalArgumentException();
		}
		int code = reader.readBits(nodeCodeWidth(level, ndt));
		if (code==0) {
			return readNodeTypeAt(level+1, reader, ndt);
		} else {
			return nodeTypeOf(level, ndt, code);
		}
	}

	public static int readNodeType(BitBuffer reader, int ndt) {
		return readNodeTypeAt(1, reader, ndt);
	}

	public static void writeFieldCode(BitBuffer outReader,int nodeType,int mode,int field){
		int bits = codeBits(nodeType,mode);
		//Write that many bits:
		outReader.writeBits(codeOf(nodeType,field,mode),bits);
	}

	/**
	 * @param level
	 * @param outReader
	 * @param ndt
	 * @param nodeType
	 */
	private static void writeNodeTypeAt(int level, BitBuffer outReader, int ndt, int nodeType) {
		if(level>maxDepth()){
			throw new IllegalArgumentException();
		}
		if(nodeType>=typeCount(level)){
			//Write value 0:
			outReader.writeBits(0,nodeCodeWidth(level,ndt));
			//get from next level
			writeNodeTypeAt(level+1,outReader,ndt,nodeType);
		}else{
			int bits = nodeCodeBits(level, ndt);
			int code = nodeCodeOf(level, ndt, nodeType);
			if(code==-1){
				throw new IllegalArgumentException();
			}
			//Write that many bits:
			outReader.writeBits(code,bits); 
		}
	}

	public static void writeNodeType(BitBuffer outReader,int ndt,int nodeType){
		//start at the first level
		writeNodeTypeAt(1,outReader,ndt,nodeType);
	}

	/**
	 * @param nodeType
	 * @param field
	 * @return NDT of a node-valued field of the node type
	 */
	public static int fieldNdt(int nodeType, int field) {
		return NodeTables.fieldNdt(nodeType, field);
	}

	/**
	 * same as fieldNdt
	 * 
	 * @param nodeType
	 * @param field
	 * @return
	 */
	public static int ndtOfField(int nodeType, int field) {
		return fieldNdt(nodeType, field);
	}

	/**
	 * @param nodeType
	 *            node type
	 * @param field
	 * @param mode
	 *            mode
	 * @return code, or -1 if none
	 */
	public static int codeOf(int nodeType, int field, int mode) {
		return NodeTables.codeOf(nodeType, field, mode);
	}

	/**
	 * @param nodeType
	 * @param field
	 * @return value type of the node type's field
	 */
	public static int valueType(int nodeType, int field) {
		return NodeTables.valueType(nodeType, field);
	}

	/**
	 * @param nodeType
	 *            node type
	 * @param code
	 *            raw field code read from input stream
	 * @param mode
	 *            mode
	 * @return field code converted to the field index
	 */
	public static int fieldOfCode(int nodeType, int code, int mode) {
		return NodeTables.fieldOfCode(nodeType, code, mode);
	}

	public static int nodeCodeOf(int level, int ndt, int nodeType) {
		if (level > maxDepth()) {
			throw new IllegalArgumentException();
		}
		return NodeTables.nodeCodeOf(ndt, nodeType);
	}

	public static int nodeTypeOf(int level, int ndt, int code) {
		if (level > maxDepth()) {
			throw new IllegalArgumentException();
		}
		return NodeTables.nodeTypeOf(level, ndt, code);
	}

	public static int nodeCodeBits(int level, int ndt) {
		if (level > maxDepth()) {
			throw new IllegalArgumentException();
		}
		return NodeTables.nodeCodeBits(level, ndt);
	}

	/**
	 * @param level
	 * @param ndt
	 * @return number of bits read at the given level
	 */
	public static int nodeCodeWidth(int level, int ndt) {
		int i = 0;
		if (ndt >= 0 && ndt < ndtCount(level)) {
			i = nodeCodeBits(level, ndt);
			if (level==2 && i==0)i = 1;
		}
		else if(level==2){
			i = 1;
		}
		return i;
	}

	/**
	 * @param nodeType
	 * @param mode
	 * @return number of bits of a field code in the mode
	 */
	public static int codeBits(int nodeType, int mode) {
		return NodeTables.codeBits(nodeType, mode);
	}

	/**
	 * @param nodeType
	 *            node type
	 * @return number of fields
	 */
	public static int fieldCount(int nodeType) {
		return NodeTables.fieldCount(nodeType);
	}

	/**
	 * @return number of NDTs at the level
	 */
	public static int ndtCount(int level) {
		if (level > maxDepth()) {
			throw new IllegalArgumentException();
		}
		return NodeTables.ndtCount(level);
	}

	/**
	 * the number of node types covered up to this level
	 *
	 * @param level
	 *            level
	 * @return count
	 */
	public static int typeCount(int level) {
		if (level > maxDepth()) {
			throw new IllegalArgumentException();
		}
		return NodeTables.typeCount(level);
	}

	public static int maxDepth() {
		return NodeTables.maxDepth();
	}

	/**
	 * @param nodeType
	 * @param field
	 * @return true if the field has a code in mode 0 (it can be coded in the node)
	 */
	public static boolean isDefField(int nodeType, int field) {
		return codeOf(nodeType, field, 0) != -1;
	}

	/**
	 * @param nodeType
	 *            node type
	 * @param field
	 * @return true if the field holds a single value, false for a list
	 */
	public static boolean isSingle(int nodeType, int field) {
		return NodeTables.isSingle(nodeType, field);
	}
}
