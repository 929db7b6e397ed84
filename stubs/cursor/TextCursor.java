package cursor;

/** Stand-in for a text-library internal (renamed class): only the members this app's code calls. */
public class TextCursor {
    public Object entries;
}
