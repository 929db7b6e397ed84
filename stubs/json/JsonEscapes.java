package json;

/** Stand-in for an I/O and HTTP library internal (renamed class): only the members this app's code calls. Escapes per ASCII character (null: copied as is). */
public final class JsonEscapes {
    public static final String[] REPLACEMENTS = new String[128];
}
