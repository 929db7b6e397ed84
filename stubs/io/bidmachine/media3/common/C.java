package io.bidmachine.media3.common;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public final class C {
    public static final int INDEX_UNSET = -1;
}
