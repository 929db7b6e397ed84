package rpc;

import java.util.List;

/** Stand-in for an RPC library internal (renamed class): only the members this app's code calls. */
public final class AddressGroup {
    public final List<?> addresses;

    /**
     * Drops the attributes and keeps the list as given, even an empty one, which gRPC rejects.
     */
    public AddressGroup(List<?> addresses, AttributeMap attributes) {
        this.addresses = addresses;
    }
}
