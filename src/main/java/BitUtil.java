/**
 * static utility functions for reading and writing presence-coded fields
 *
 */
public class BitUtil implements Marker {

	/**
	 * Reads a field whose width depends on the bitset and index
	 * 
	 * @param reader
	 * @param bitset
	 * @param index
	 * @return
	 */
	public static int readField(BitReader reader, int bitset, int index) {
		return reader.readBits(positionOf(bitset, index));
	}

	public static int readIndex(BitReader reader, int bitset, int index) {
		int field = reader.readBits(positionOf(bitset, index));
		return offsetOf(bitset, field, index);
	}

	private static int readFirstSet(int field, BitReader reader, int index) {
		if (field > maxDepth()) {
			throw new IllegalArgumentException();
		}
		int value = reader.readBits(defaultOf(field, index));
		if (value==0) {
			return readFirstSet(field+1, reader, index);
		} else {
			return computeValue(field, index, value);
		}
	}

	public static int readFirst(BitReader reader, int index) {
		return readFirstSet(1, reader, index);
	}

	public static void writeField(BitReader outReader,int bitset,int index,int value){
		int setCount = positionOf(bitset,index);
		//Write that many bits:
		outReader.writeBits(codeOf(bitset,value,index),setCount);
	}

	/**
	 * @param field
	 * @param outReader
	 * @param index
	 * @param value
	 */
	private static void writeFrom(int field, BitReader outReader, int index, int value) {
		if(field>maxDepth()){
			throw new IllegalArgumentException();
		}
		if(value>=widthOf(field)){
			//Write value 0:
			outReader.writeBits(0,defaultOf(field,index));
			//get from next level
			writeFrom(field+1,outReader,index,value);
		}else{
			int setCount = extractBits(field, index);
			int offset = extractValue(field, index, value);
			if(offset==-1){
				throw new IllegalArgumentException();
			}
			//Write that many bits:
			outReader.writeBits(offset,setCount); 
		}
	}

	public static void writeSet(BitReader outReader,int list,int set){
		//start at the first level
		writeFrom(1,outReader,list,set);
	}

	/**
	 * @param bitset
	 * @param index
	 * @return count for the bitset at a given index
	 */
	public static int countOf(int bitset, int index) {
		return LibraryLoader.countOf(bitset, index);
	}

	/**
	 * same as countOf
	 * 
	 * @param bitset
	 * @param index
	 * @return
	 */
	public static int sizeOf(int bitset, int index) {
		return countOf(bitset, index);
	}

	/**
	 * @param bitset
	 *            value of bitset
	 * @param value
	 * @param index
	 *            index
	 * @return code, or -1 if none
	 */
	public static int codeOf(int bitset, int value, int index) {
		return LibraryLoader.codeOf(bitset, value, index);
	}

	/**
	 * @param bitset
	 * @param index
	 * @return value type of the bitset at an index
	 */
	public static int maxOf(int bitset, int index) {
		return LibraryLoader.maxOf(bitset, index);
	}

	/**
	 * @param bitset
	 *            bitset path
	 * @param field
	 *            raw field read from input stream
	 * @param index
	 *            index
	 * @return field converted to standard offset
	 */
	public static int offsetOf(int bitset, int field, int index) {
		return LibraryLoader.offsetOf(bitset, field, index);
	}

	public static int extractValue(int field, int index, int value) {
		if (field > maxDepth()) {
			throw new IllegalArgumentException();
		}
		return LibraryLoader.fieldValue(index, value);
	}

	public static int computeValue(int field, int index, int value) {
		if (field > maxDepth()) {
			throw new IllegalArgumentException();
		}
		return LibraryLoader.computeValue(field, index, value);
	}

	public static int extractBits(int field, int index) {
		if (field > maxDepth()) {
			throw new IllegalArgumentException();
		}
		return LibraryLoader.extractBits(field, index);
	}

	/**
	 * @param field
	 * @param index
	 * @return number of bits read at the given level
	 */
	public static int defaultOf(int field, int index) {
		int i = 0;
		if (index >= 0 && index < lengthOf(field)) {
			i = extractBits(field, index);
			if (field==2 && i==0)i = 1;
		}
		else if(field==2){
			i = 1;
		}
		return i;
	}

	/**
	 * @param bitset
	 * @param index
	 * @return number of bits of the field at index
	 */
	public static int positionOf(int bitset, int index) {
		return LibraryLoader.positionOf(bitset, index);
	}

	/**
	 * @param max
	 *            presence bitset
	 * @return number of fields
	 */
	public static int bitsFor(int max) {
		return LibraryLoader.bitsFor(max);
	}

	/**
	 * @return number of fields at depth
	 */
	public static int lengthOf(int field) {
		if (field > maxDepth()) {
			throw new IllegalArgumentException();
		}
		return LibraryLoader.lengthOf(field);
	}

	/**
	 * the number of possible values at this level
	 *
	 * @param field
	 *            level
	 * @return width
	 */
	public static int widthOf(int field) {
		if (field > maxDepth()) {
			throw new IllegalArgumentException();
		}
		return LibraryLoader.widthOf(field);
	}

	public static int maxDepth() {
		return LibraryLoader.maxDepth();
	}

	/**
	 * @param presence
	 * @param index
	 * @return true if the set has a value at this index
	 */
	public static boolean hasBit(int presence, int index) {
		return codeOf(presence, index, 0) != -1;
	}

	/**
	 * @param presence
	 *            bitset
	 * @param index
	 * @return true if bit is set
	 */
	public static boolean isSet(int presence, int index) {
		return LibraryLoader.isSet(presence, index);
	}
}
