/**
 * BaseException subtype that RecordException in turn extends, adding no members.
 */
public class StreamException extends BaseException {

}
