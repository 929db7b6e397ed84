package io.bidmachine.protobuf;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class RequestTokenPayload {
    public static class Builder {
        public Builder setDeviceData(io.bidmachine.protobuf.sdk.Device.Builder device) {
            return this;
        }
    }
}
