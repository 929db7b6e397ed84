package io.buffer;

/** Stand-in for an I/O library internal (renamed class): only the members this app's code calls. Immutable bytes, with their UTF-8 text once known. */
public class ByteString {
    /** The empty byte string. */
    public static final ByteString f = new ByteString(new byte[0]);

    public final byte[] data;
    public String utf8;

    public ByteString(byte[] data) {
        this.data = data;
    }
}
