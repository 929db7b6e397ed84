package io.bidmachine;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class AdRequest {
    public static Object i() {
        return null;
    }
}
