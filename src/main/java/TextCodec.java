/*
 * Converts strings to UTF-8 bytes and back, decoding from a slice of an array.
 */
import java.nio.charset.StandardCharsets;

/**
 * Encoding of scene strings (UTF-8).
 */
public class TextCodec {

    public static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Only the len bytes starting at off are decoded.
     */
    public static String decode(byte[] b, int off, int len) {
        return new String(b, off, len, StandardCharsets.UTF_8);
    }
}
