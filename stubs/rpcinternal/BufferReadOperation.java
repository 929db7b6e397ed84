package rpcinternal;

import ads.BufferBackedStream;
import java.io.IOException;

/** Stand-in for an RPC library internal (renamed class): only the members this app's code calls. */
public interface BufferReadOperation {
    int read(BufferBackedStream buffer, int byteCount, Object stream, int flags) throws IOException;
}
