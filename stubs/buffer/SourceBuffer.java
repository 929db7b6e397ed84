package buffer;

import java.io.IOException;

/** Stand-in for an I/O and HTTP library internal (renamed class): only the members this app's code calls. Keeps nothing. */
public class SourceBuffer {
    public long size;

    public void writeByte(int b) {}

    public void writeRange(int start, int end, String s) {}

    public void writeString(String s) {}

    public byte readByte() { return 0; }

    public ByteChunk readChunk(long count) throws IOException { return new ByteChunk(); }
}
