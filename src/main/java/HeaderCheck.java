public class HeaderCheck {

  public HeaderCheck(BitReader stream, ConfigHeader configHeader) throws ParseException {
    boolean compressedCheck = stream.readBoolean();
    if (!compressedCheck) {
      return;
    }

    throw new ParseException();
  }

}
