package io.bidmachine.media3.common.util;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry) media library: only the members this app's code calls. */
public final class ListenerSet {
    public interface Event<T> {
        void invoke(T listener);
    }
}
