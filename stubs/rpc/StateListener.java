package rpc;

/** Stand-in for an RPC library internal (renamed class): only the members this app's code calls. */
public interface StateListener {
    void onStateChange(StateInfo state);
}
