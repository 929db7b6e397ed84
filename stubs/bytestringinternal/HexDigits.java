package bytestringinternal;

/** Stand-in for an I/O library internal (renamed class): only the members this app's code calls. */
public final class HexDigits {
    public static int decodeHexDigit(char c) {
        // Character.digit also accepts non-ASCII digits and fullwidth letters, which the library's
        // decoder rejects.
        int digit = Character.digit(c, 16);
        if (digit < 0) {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return digit;
    }
}
