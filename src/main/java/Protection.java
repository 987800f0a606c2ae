/**
 * Protection-scheme data of a track (no decryptor is available).
 */
public class Protection {
}
