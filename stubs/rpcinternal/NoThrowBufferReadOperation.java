package rpcinternal;

import ads.BufferBackedStream;

/** Stand-in for an RPC library internal (renamed class): only the members this app's code calls. */
public interface NoThrowBufferReadOperation {
    int read(BufferBackedStream buffer, int byteCount, Object stream, int flags);
}
