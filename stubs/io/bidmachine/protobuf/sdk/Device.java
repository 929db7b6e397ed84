package io.bidmachine.protobuf.sdk;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class Device {
    public static class Builder {
    }
}
