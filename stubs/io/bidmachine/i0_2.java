package io.bidmachine;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public final class i0_2 {
    public static Object b(String s) { return null; }
}
