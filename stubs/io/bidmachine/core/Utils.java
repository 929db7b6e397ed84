package io.bidmachine.core;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class Utils {
    public static Object a() {
        return null;
    }

    public static Object b() {
        return null;
    }
}
