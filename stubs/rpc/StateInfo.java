package rpc;

/** Stand-in for an RPC library internal (renamed class): only the members this app's code calls. */
public class StateInfo {
    public ConnectionState state;
}
