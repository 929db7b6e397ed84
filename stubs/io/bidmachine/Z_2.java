package io.bidmachine;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class Z_2 {
    public static class a_2 {
    }
}
