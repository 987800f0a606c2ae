/**
 * Stream exception subtype that adds no state or behaviour of its own.
 */
public class RecordException extends StreamException {

}
