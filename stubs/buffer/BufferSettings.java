package buffer;

/** Stand-in for an I/O and HTTP library internal (renamed class): only the members this app's code calls. */
public final class BufferSettings {
    public static int segmentSize = 8192;
}
