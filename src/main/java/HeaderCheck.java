/**
 * Consumes one boolean flag; construction succeeds only when it is false, otherwise ParseException
 * is thrown.
 */
public class HeaderCheck {

  public HeaderCheck(BitBuffer stream, ConfigHeader configHeader) throws ParseException {
    boolean compressedCheck = stream.readBoolean();
    if (!compressedCheck) {
      return;
    }

    throw new ParseException();
  }

}
