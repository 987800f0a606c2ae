/**
 * Exception type extending BaseException with no fields or message of its own.
 */
public class ParseException extends BaseException {
    public ParseException() {
    }
}
