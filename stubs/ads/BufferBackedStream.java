package ads;

import java.io.IOException;
import java.io.OutputStream;

/** Stand-in for an RPC library internal (renamed class): only the members this app's code calls. Holds no bytes. */
public abstract class BufferBackedStream {
    public void skipBytes(int byteCount) {}

    public void readBytes(OutputStream stream, int byteCount) throws IOException {}
}
