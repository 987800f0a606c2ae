/**
 * Base checked exception that StreamException and RecordException derive from.
 */
public class BaseException extends Exception {

}
