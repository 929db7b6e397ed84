package rpcinternal;

/** Stand-in for an RPC library internal (renamed class): only the members this app's code calls. A resource created once and shared. */
public interface SharedResource {
    Object create();

    void close(Object resource);
}
