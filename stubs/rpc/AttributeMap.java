package rpc;

/** Stand-in for an RPC library internal (renamed class): only the members this app's code calls. */
public final class AttributeMap {
    public static final AttributeMap EMPTY = new AttributeMap();
}
