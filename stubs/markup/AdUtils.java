package markup;

/** Stand-in for the Markdown parser's helper: only the members this app's code calls. */
public final class AdUtils {
    /** True when the character at [index] is ASCII punctuation, which a backslash may escape. */
    public static boolean isEscapable(int index, CharSequence input) {
        if (index >= input.length()) return false;
        char c = input.charAt(index);
        return (c >= '!' && c <= '/') || (c >= ':' && c <= '@') || (c >= '[' && c <= '`') || (c >= '{' && c <= '~');
    }
}
