/*
 * Base of all record kinds, which are told apart by a 2-bit type and, for types 0 to 2, a 2-bit
 * subtype. decode reads these tags, loads the matching subclass by name, creates it with its
 * no-argument constructor and lets its read fill it from the stream. writeTo emits the tags stored
 * at construction and then the subclass's write, so decode can read the result back.
 */
import java.util.Hashtable;

public abstract class Record {
	//info used to describe the stored values
    private int type, subtype;

    /**
     * Subtype defaults to 0, which writeTo still writes for types 0 to 2.
     */
    public Record(int type) {
        this(type, 0);
    }

    public Record(int type, int subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    /**
     * decode next record from the input stream
     * @param reader input reader
     * @return decoded record
     * @throws ParseException
     */
    public static Record decode(BitBuffer reader, ConfigHeader context, Hashtable nodesById) throws ParseException {
        Class recordClass = null;
        //read record type
        int type = reader.readBits(2);
        try {
	        switch (type) {
	        case 0:
	            switch (reader.readBits(2)) {
	            case 0:
	            	recordClass = Class.forName("InsertNodeRecord"); break;
	            case 1:
	            	// Subtype 1 under type 0 or 1 has no record kind. Whether or not this
	            	// exception is caught below, decoding ends in ParseException, because
	            	// recordClass stays null.
	            	throw new ParseException(); 
	            case 2:
	            	recordClass = Class.forName("InsertValueRecord"); break;
	            case 3:
	            	recordClass = Class.forName("InsertRouteRecord"); break;
	            }
	            break;
	        case 1:
	            switch (reader.readBits(2)) {
		            case 0:
		            	recordClass = Class.forName("DeleteNodeRecord"); break;
		            case 1:
		            	throw new ParseException();
		            case 2:
		            	recordClass = Class.forName("DeleteValueRecord"); break;
		            case 3:
		            	recordClass = Class.forName("DeleteRouteRecord"); break;
	            }
	            break;
	        case 2:
	            switch (reader.readBits(2)) {
		            case 0:
		            	recordClass = Class.forName("ReplaceNodeRecord"); break;
		            case 1:
		            	// For example, tag bits 10 then 01 give type 2, subtype 1 and select
		            	// ReplaceFieldRecord.
		            	recordClass = Class.forName("ReplaceFieldRecord"); break;
		            case 2:
		            	recordClass = Class.forName("ReplaceValueRecord"); break;
		            case 3:
		            	recordClass = Class.forName("ReplaceRouteRecord"); break;
	            }
	            break;
	        // Type 3 reads no subtype bits.
	        case 3:
	        	//section
	            recordClass = Class.forName("ReplaceSceneRecord");
	            break;
	        }
        }
        catch(Exception e) {}

        // A class that fails to load or to instantiate also ends in ParseException, so callers get
        // either a filled record or an exception.
        if (recordClass != null) {
	        Record record = null;
	        try {
	        	record = (Record) recordClass.newInstance();
	        } catch(Exception e) {}
	        if (record != null) {
	        	record.read(reader, context, nodesById);
	        	return record;
	        }
        }
        throw new ParseException();
    }

    /** initialize the fields */
    public abstract void read(BitBuffer reader, ConfigHeader context, Hashtable nodesById) throws ParseException;

    public void writeTo(BitBuffer reader, ConfigHeader context, Hashtable nodesById) throws ParseException {
    	//write type
        reader.writeBits(type, 2);
        //write subtype unless it's a section
        if(type!=3){
        	// Subtype bits are skipped for type 3, just as decode skips them.
        	reader.writeBits(subtype, 2);
        }
        //write the record body
        write(reader, context, nodesById);
    }

    /** write this record to the output stream */
    public abstract void write(BitBuffer reader, ConfigHeader context, Hashtable nodesById) throws ParseException;
}
